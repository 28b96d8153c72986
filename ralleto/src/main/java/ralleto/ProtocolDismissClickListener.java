/*
 * Passes a click to the owning dialog's callback via onDialogDismissClick, along with the dialog
 * and the clicked view; a null callback ignores it.
 */
package ralleto;

import android.view.View;

//点击后，关闭弹窗
public class ProtocolDismissClickListener implements View.OnClickListener {
	public final PrivacyTextDialogView owner;
	public ProtocolDismissClickListener(PrivacyTextDialogView owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View view) {
		if (owner.callback != null) {
			owner.callback.onDialogDismissClick(this.owner,view);
		}
	}
}
