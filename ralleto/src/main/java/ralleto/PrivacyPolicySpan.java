/*
 * Clickable span for the privacy policy title: a tap calls AgreementOpener with the dialog's
 * context, that title text and code "2".
 */
package ralleto;

import android.text.style.ClickableSpan;
import android.view.View;

public class PrivacyPolicySpan extends ClickableSpan {
    public final PrivacyDialog dialog;

    public PrivacyPolicySpan(PrivacyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View widget) {
        AgreementOpener.open(this.dialog.context, "隐私政策", "2");
    }

}
