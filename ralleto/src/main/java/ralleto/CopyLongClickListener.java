/*
 * On a long press, copies the page's HTML as plain text to the clipboard, with tags stripped by
 * Html.fromHtml.
 */
package ralleto;

import android.text.Html;
import android.view.View;

/**
 * 长按标题: copies the page's text to the clipboard.
 */
public class CopyLongClickListener implements View.OnLongClickListener {
    public final PrivacyTextDialogView dialogView;

    public CopyLongClickListener(PrivacyTextDialogView dialogView) {
        this.dialogView = dialogView;
    }

    @Override
    public boolean onLongClick(View v) {
        UiUtils.copyText(dialogView.context, Html.fromHtml(dialogView.content).toString());
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
