/*
 * Html tag handler that lays a ClickableImageSpan over inline images and gives each one the list
 * of every image URL in the page. The constructor collects, in document order, the URLs that
 * follow <img src=" in the HTML; handleTag then builds the new span from the source of the
 * ImageSpan already on the last output character plus that list.
 */
package ralleto;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.XMLReader;

public class ImageTagHandler implements Html.TagHandler {
	public Context context;
	public List<String> imageUrls = new ArrayList<>();
	public String html;
	
	public ImageTagHandler(Context context, String html) {
		this.context = context;
		this.html = html;
		// The URL part stops at the first character outside its allowed set, such as the closing quote.
		Pattern p = Pattern.compile("((<img src=\")(((http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=]*)?)))", Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(this.html);
		// Keyed by match start, which is unique across non-overlapping finds, so the LinkedHashMap
		// keeps one entry per match in document order.
		Map<Integer, Integer> dic = new LinkedHashMap<>();
		while (m.find()) {
			int start = m.start();
			int end = m.end();
			dic.put(start, end);
		}
		for(Integer start:dic.keySet()){
            int end = dic.get(start);
            String imageStr = this.html.substring(start,end);
            // Dropping the prefix leaves just the URL; two img tags yield a two-element list.
            String imageUrl = imageStr.replace("<img src=\"","");
            this.imageUrls.add(imageUrl);
        }
    }

	@Override
	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
		if (tag.toLowerCase(Locale.getDefault()).equals("img")) {
			// Expects an ImageSpan on the last character of the output and reuses its source.
			int len = output.length();
			ImageSpan[] images = output.getSpans(len - 1, len, ImageSpan.class);
			output.setSpan(new ClickableImageSpan(this.context, images[0].getSource(), this.imageUrls),len - 1, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}
}
