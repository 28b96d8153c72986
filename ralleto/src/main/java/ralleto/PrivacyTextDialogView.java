/*
 * Builds a fixed-size card that shows a titled HTML document above a single confirm button. The
 * constructor stores the title, content and callback, then lays out three parts: the title at the
 * top, the button row pinned to the bottom, and a ScrollView between them. It then renders the
 * content. A regex finds bare URLs, the text between them is parsed with Html.fromHtml, and each
 * URL is appended as a LinkClickableSpan. The button hands this view to a
 * ProtocolDismissClickListener, and a long press on the title goes to a CopyLongClickListener.
 */
package ralleto;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fixed 286x344 dp card with a title, scrollable HTML content and one confirm button. Bare URLs in
 * the content become clickable spans.
 */
public class PrivacyTextDialogView extends RelativeLayout {
    /**
     * Declares one method that takes this dialog and a view; the constructor stores the
     * implementation in callback.
     */
    public interface PrivacyTextDialogCallback {
        void onDialogDismissClick(PrivacyTextDialogView dialog, View view);
    }

    public Context context;
    public String title;
    public String content;
    public int padding = UiUtils.dpToPx(15);
    public PrivacyTextDialogCallback callback;
    public int maxLines;

    public PrivacyTextDialogView(Context context, String title, String content, PrivacyTextDialogCallback callback) {
        super(context);
        this.context = context;
        this.title = title;
        this.content = content;
        this.callback = callback;

        RelativeLayout layout = new RelativeLayout(context);
        layout.setBackgroundDrawable(UiUtils.createRoundedBackground(0xFFFFFFFF, LayoutUtils.setIdAndGetPx(layout, 12.f)));
        // The height is fixed at 344 dp, so long content scrolls inside the ScrollView instead of
        // growing the card.
        addView(layout, new LayoutParams(UiUtils.dpToPx(286), UiUtils.dpToPx(344)));

        TextView tv_title = new TextView(context);
        tv_title.setId(tv_title.hashCode());
        tv_title.setTextSize(16);
        tv_title.setTextColor(0xff333333);
        tv_title.setIncludeFontPadding(false);
        tv_title.setText(this.title);
        tv_title.getPaint().setFakeBoldText(true);
        LayoutParams params_title = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The 15 dp bottom margin sets the gap between the title and the ScrollView anchored below
        // it.
        params_title.setMargins(0, UiUtils.dpToPx(15), 0, UiUtils.dpToPx(15));
        params_title.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout.addView(tv_title, params_title);
        tv_title.setOnLongClickListener(new CopyLongClickListener(this));

        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setId(buttonLayout.hashCode());
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params_button = new LayoutParams(LayoutParams.MATCH_PARENT, UiUtils.dpToPx(35));
        params_button.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params_button.setMargins(padding, padding, padding, padding);
        layout.addView(buttonLayout, params_button);

        TextView btnLeft = new TextView(context);
        btnLeft.setId(btnLeft.hashCode());
        btnLeft.setText("好的");
        btnLeft.setTextColor(0xFFFFFFFF);
        btnLeft.setTextSize(14);
        btnLeft.setGravity(Gravity.CENTER);
        btnLeft.setBackgroundDrawable(UiUtils.createRoundedBackground(0xff00a2f8, UiUtils.dpToPx(5)));
        LinearLayout.LayoutParams params_btnLeft = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        params_btnLeft.weight = 1;
        buttonLayout.addView(btnLeft, params_btnLeft);
        // The only button gets a ProtocolDismissClickListener built with this view.
        btnLeft.setOnClickListener(new ProtocolDismissClickListener(this));

        // The ids must be set before addRule reads getId(). Anchoring ABOVE the button row keeps
        // long content from running under the button.
        ScrollView scrollView = new ScrollView(context);
        scrollView.setId(scrollView.hashCode());
        LayoutParams params_scrollView = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params_scrollView.addRule(RelativeLayout.BELOW, tv_title.getId());
        params_scrollView.addRule(RelativeLayout.ABOVE, buttonLayout.getId());
        layout.addView(scrollView, params_scrollView);

        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setId(contentLayout.hashCode());
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        // A ScrollView may host only one direct child, so the content TextView is wrapped in this
        // LinearLayout.
        scrollView.addView(contentLayout, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        TextView tv_content = new TextView(context);
        tv_content.setId(tv_content.hashCode());
        tv_content.setTextColor(0xff666666);
        tv_content.setTextSize(12);
        // Needed so the clickable spans appended below receive touches.
        tv_content.setMovementMethod(new ClickableLinkMovementMethod());

        // 匹配未被标签包裹的网址
        String HTTP_PATTERN =
                "(?<!<(?:img src=\"|a href=\"|a href=\"bz://3/_blank/|a href=\"bz://3/_self/|a href=\"http:\\/\\/))" +
                        "(?:" +
                        "(?:https?:\\/\\/(?:www\\.)?[a-zA-Z0-9\\.\\-]+(?:\\.[a-zA-Z]{2,4})?(?:\\:\\d+)?(?:\\/[^\\s<>]*)?)" +
                        "|" +
                        "(?:www\\.[a-zA-Z0-9\\.\\-]+\\.[a-zA-Z]{2,4}(?:\\:\\d+)?(?:\\/[^\\s<>]*)?)" +
                        ")";

        Pattern p = Pattern.compile(HTTP_PATTERN, Pattern.CASE_INSENSITIVE);
        // Cleared so the append calls below start from empty text.
        tv_content.setText("");
        Matcher m = p.matcher(this.content);
        // find() yields non-overlapping matches with increasing starts, and insertion order keeps
        // them sorted for the splice loop.
        Map<Integer, Integer> start_and_end = new LinkedHashMap<>();

        // One tag handler, which also holds the whole content, is shared by every Html.fromHtml
        // call below.
        ImageTagHandler imageTagHandler = new ImageTagHandler(context, this.content);

        // 处理http网址
        while (m.find()) {
            int s = m.start();
            int e = m.end();

            // The key is the match start and the value its exclusive end; starts are unique, so no
            // entry is overwritten.
            start_and_end.put(s, e);
        }

        // With no URL, the whole content is rendered as a single HTML block.
        if (start_and_end.isEmpty()) {

            Spanned fromHtml = Html.fromHtml(this.content, new UrlImageGetter(), imageTagHandler);
            tv_content.setText(fromHtml);
            UiUtils.linkifyText(context, tv_content, fromHtml);
        } else {
            int end = 0;
            for (Integer s : start_and_end.keySet()) {

                int e = start_and_end.get(s);

                // Skipped when the content starts with a URL or two URLs touch, so no empty chunk
                // is parsed.
                if (end < s) {
                    Spanned fromHtml = Html.fromHtml(this.content.substring(end, s), new UrlImageGetter(), imageTagHandler);
                    tv_content.append(fromHtml);
                    // Each HTML chunk is parsed on its own, and linkifyText receives that chunk
                    // together with the TextView.
                    UiUtils.linkifyText(context, tv_content, fromHtml);
                }

                String nowString = this.content.substring(s, e);

                // URL text is cut from raw HTML source, so &amp; is unescaped before it is shown
                // and opened.
                nowString = nowString.replaceAll("&amp;", "&");

                SpannableString ss = new SpannableString(nowString);
                // The span is built from the unescaped text, so the same string is displayed and
                // passed to LinkClickableSpan.
                ss.setSpan(new LinkClickableSpan(nowString, context), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_content.append(ss);

                end = e;
            }

            // Renders whatever follows the last URL.
            if (end < this.content.length()) {
                Spanned fromHtml = Html.fromHtml(this.content.substring(end, this.content.length()), new UrlImageGetter(), imageTagHandler);
                tv_content.append(fromHtml);
                UiUtils.linkifyText(context, tv_content, fromHtml);
            }
        }

        tv_content.setIncludeFontPadding(false);
        // Adds 8 extra pixels between lines with a multiplier of 1.
        tv_content.setLineSpacing(8, 1);
        LinearLayout.LayoutParams params_content = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Only horizontal margins are set; the title's bottom margin and the button row's top
        // margin give the vertical gaps.
        params_content.setMargins(padding, 0, padding, 0);
        contentLayout.addView(tv_content, params_content);
    }
}
