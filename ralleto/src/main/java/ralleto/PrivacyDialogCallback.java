package ralleto;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

/**
 * Holds the android.app.Dialog that shows a card; the card's click listeners close it through
 * this callback.
 */
public class PrivacyDialogCallback implements PrivacyDialogLayout.PrivacyCallback, PrivacyDialogView.DialogCallback,
        PrivacyTextDialogView.PrivacyTextDialogCallback {
    public Dialog dialog;

    /**
     * Shows the card alone in a new dialog that back and outside taps don't close.
     */
    public void show(Context context, View card) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(card);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    @Override
    public void onDialogDismissClick(PrivacyTextDialogView dialogView, View view) {
        dialog.dismiss();
    }
}
