/*
 * Records consent as true in the app's private preferences, then closes the dialog that holds
 * whichever consent card was tapped. It reaches that dialog through the card's callback, which
 * must be a PrivacyDialogCallback.
 */
package ralleto;

import android.content.Context;
import android.view.View;

/**
 * 同意点击事件: stores the consent, then closes the dialog that shows the card.
 */
public class AgreeClickListener implements View.OnClickListener {
    public static final String PREFS_NAME = "ralleto_privacy";
    public static final String KEY_AGREED = "privacy_agreed";

    public final PrivacyDialog card;

    public AgreeClickListener(PrivacyDialog card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        card.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_AGREED, true).apply();
        // The card must be a PrivacyDialogLayout, PrivacyDialogView or PrivacyDisagreeView,
        // because the last branch casts without a check.
        Object callback = card instanceof PrivacyDialogLayout ? ((PrivacyDialogLayout) card).callback
                : card instanceof PrivacyDialogView ? ((PrivacyDialogView) card).callback
                : ((PrivacyDisagreeView) card).callback;
        if (callback != null) {
            ((PrivacyDialogCallback) callback).dialog.dismiss();
        }
    }
}
