/*
 * Opens the "更多精彩" page, which is asset type "4", in a new dialog, using the popup view's context.
 */
package ralleto;

import android.view.View;

/**
 * 更多精彩点击事件
 */
public class MoreClickListener implements View.OnClickListener {
    public final PrivacyPopupView host;

    public MoreClickListener(PrivacyPopupView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        AgreementOpener.open(host.context, "更多精彩", "4");
    }
}
