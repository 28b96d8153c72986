package ralleto;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Base of the consent cards (PrivacyDialogLayout, PrivacyDialogView, PrivacyDisagreeView): the
 * context their agreement links open pages in.
 */
public class PrivacyDialog extends RelativeLayout {
    public Context context;

    public PrivacyDialog(Context context) {
        super(context);
        this.context = context;
    }
}
