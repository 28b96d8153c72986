/*
 * Opens the agreement page through AgreementOpener, passing the host popup's context, the title
 * "隐私协议" and the code "2".
 */
package ralleto;

import android.view.View;

/**
 * 隐私政策点击事件
 */
public class PrivacyPolicyClickListener implements View.OnClickListener {
    public final PrivacyPopupView host;

    public PrivacyPolicyClickListener(PrivacyPopupView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        //跳转到隐私协议界面
        AgreementOpener.open(host.context, "隐私协议", "2");
    }
}
