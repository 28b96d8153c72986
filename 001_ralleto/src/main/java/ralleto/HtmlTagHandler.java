package ralleto;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import java.io.InputStream;
import java.net.URL;

/**
 * The Html.ImageGetter of the agreement pages: the image at an img tag's address, at its own
 * size, or null when it can't be loaded (Html then shows its placeholder).
 */
public class HtmlTagHandler implements Html.ImageGetter {

    @Override
    public Drawable getDrawable(String source) {
        try (InputStream is = new URL(source).openStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            if (bitmap == null) {
                return null;
            }
            Drawable drawable = new BitmapDrawable(Resources.getSystem(), bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
