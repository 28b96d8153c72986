/*
 * Opens the "联系方式" page, which is asset type "3", in a new dialog, using the popup view's context.
 */
package ralleto;

import android.view.View;

/**
 * 联系方式点击事件
 */
public class PhoneClickListener implements View.OnClickListener {
    public final PrivacyPopupView host;

    public PhoneClickListener(PrivacyPopupView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        AgreementOpener.open(host.context, "联系方式", "3");
    }
}
