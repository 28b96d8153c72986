package ralleto;

/**
 * The dialog holder as PrivacyDisagreeView and ExitGameClickListener see it.
 */
public class PrivacyAlertDialog extends PrivacyDialogCallback implements PrivacyDisagreeView.DisagreeCallback {
}
