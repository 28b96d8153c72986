/*
 * Clickable span for the user agreement title: a tap calls AgreementOpener with the dialog's
 * context, that title text and code "1".
 */
package ralleto;

import android.text.style.ClickableSpan;
import android.view.View;

public class UserAgreementSpan extends ClickableSpan {
    public final PrivacyDialog dialog;

    public UserAgreementSpan(PrivacyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View widget) {
        AgreementOpener.open(this.dialog.context, "用户协议", "1");
    }

}
