package ralleto;

import android.view.View;

public class UserAgreementClickListener implements View.OnClickListener {
    public final PrivacyPanel panel;
    public UserAgreementClickListener(PrivacyPanel panel) {
        this.panel = panel;
    }

    /**
     * Opens the user agreement page, passing type "1" to WebPageOpener.
     */
    @Override
    public void onClick(View v) {
        WebPageOpener.openPage(panel.context, "用户协议", "1");
    }
}
