/*
 * Opens the agreement page through AgreementOpener, passing the host popup's context, the title
 * "用户协议" and the code "1".
 */
package ralleto;

import android.view.View;

/**
 * 用户协议点击事件
 */
public class UserAgreementClickListener implements View.OnClickListener {
    public final PrivacyPopupView host;

    public UserAgreementClickListener(PrivacyPopupView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        //跳转到用户协议界面
        AgreementOpener.open(host.context, "用户协议", "1");
    }
}
