package ralleto;

import android.view.View;

/**
 * 不同意点击事件: closes the consent card and shows the "not agreed" card, PrivacyDialogView.
 */
public class DisagreeClickListener implements View.OnClickListener {
    public final PrivacyDialogLayout layout;

    public DisagreeClickListener(PrivacyDialogLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // Like the other card buttons, the click does nothing without a callback.
        if (layout.callback != null) {
            ((PrivacyDialogCallback) layout.callback).dialog.dismiss();
            PrivacyDialogCallback holder = new PrivacyDialogCallback();
            holder.show(layout.context, new PrivacyDialogView(layout.context, holder));
        }
    }
}
