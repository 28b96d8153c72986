package ralleto;

import android.view.View;

public class PrivacyPolicyClickListener implements View.OnClickListener {
    public final PrivacyPanel panel;
    public PrivacyPolicyClickListener(PrivacyPanel panel) {
        this.panel = panel;
    }

    /**
     * Same as the agreement listener, but with title 隐私协议 and type "2".
     */
    @Override
    public void onClick(View v) {
        WebPageOpener.openPage(panel.context, "隐私协议", "2");
    }
}
