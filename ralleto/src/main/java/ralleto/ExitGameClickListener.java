/*
 * Exits the app from the privacy-disagree view by dismissing its alert dialog, then ending the
 * process.
 */
package ralleto;

import android.view.View;

public class ExitGameClickListener implements View.OnClickListener {
    public final PrivacyDisagreeView disagreeView;

    public ExitGameClickListener(PrivacyDisagreeView disagreeView) {
        this.disagreeView = disagreeView;
    }

    @Override
    public void onClick(View v) {
        // Without a callback, the click does nothing; otherwise the callback must be a
        // PrivacyAlertDialog.
        if (disagreeView.callback != null) {
            ((PrivacyAlertDialog) disagreeView.callback).dialog.dismiss();
            System.exit(0);
        }
    }
}
