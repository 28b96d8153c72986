/*
 * Exit button handler: when the dialog view has a callback, it dismisses the dialog held by that
 * PrivacyDialogCallback and ends the process with status 0; with no callback, the click does
 * nothing.
 */
package ralleto;

import android.view.View;

/**
 * 退出游戏点击事件
 */
public class ExitDialogClickListener implements View.OnClickListener {
    public final PrivacyDialogView dialogView;

    public ExitDialogClickListener(PrivacyDialogView dialogView) {
        this.dialogView = dialogView;
    }

    @Override
    public void onClick(View v) {
        if (dialogView.callback != null) {
            ((PrivacyDialogCallback) dialogView.callback).dialog.dismiss();
            System.exit(0);
        }
    }
}
