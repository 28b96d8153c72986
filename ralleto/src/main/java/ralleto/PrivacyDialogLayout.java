/*
 * Builds the privacy consent dialog's view tree in the constructor: a white rounded card with a
 * bold title, a message whose two bracketed titles are coloured clickable spans, and a bottom row
 * of disagree and agree buttons. Tapping a title runs UserAgreementSpan or PrivacyPolicySpan, each
 * of which reads the context field set here, and the buttons get listeners that are given this
 * dialog. The 15 dp padding value sets the margins of the message and the button row and the gap
 * between the buttons.
 */
package ralleto;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PrivacyDialogLayout extends PrivacyDialog {
    public PrivacyCallback callback;
    public int padding;

    /**
     * Declares no methods; the constructor only stores the instance passed in.
     */
    public interface PrivacyCallback {
    }

    public PrivacyDialogLayout(Context context, final PrivacyCallback callback) {
        super(context);
        this.padding = UiUtils.dpToPx(15.0f);
        // The two spans read this context when tapped and pass it to AgreementOpener.
        this.context = context;
        this.callback = callback;
        int cornerRadius = UiUtils.dpToPx(12.0f);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        // Each view takes its hash code as id, because RelativeLayout rules need ids, as the BELOW
        // rule for the message does with the title's id.
        relativeLayout.setId(relativeLayout.hashCode());
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.WHITE);
        shape.setCornerRadius(cornerRadius);
        relativeLayout.setBackgroundDrawable(shape);
        // Fixed card size of 286 by 196 dp, converted to pixels for the current density.
        LayoutParams lp = new LayoutParams(UiUtils.dpToPx(286.0f), UiUtils.dpToPx(196.0f));
        addView(relativeLayout, lp);
        TextView textView = new TextView(context);
        textView.setId(textView.hashCode());
        textView.setTextSize(16.0f);
        textView.setTextColor(0xFF333333);
        textView.setIncludeFontPadding(false);
        textView.setText("温馨提示");

        // Synthetic bold, so no bold typeface is needed.
        textView.getPaint().setFakeBoldText(true);
        RelativeLayout.LayoutParams lpTitle = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpTitle.setMargins(0, UiUtils.dpToPx(15.0f), 0, 0);
        lpTitle.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeLayout.addView(textView, lpTitle);
        String privacyMessage = "在您使用此应用之前，请认真阅读《用户协议》与《隐私政策》，以了解用户权利义务和个人信息处理规则。请在充分理解并同意后，再开始使用此应用，谢谢!";

        SpannableString ss = new SpannableString(privacyMessage);
        // Offsets count characters of privacyMessage: 15 is the opening 《 of 《用户协议》, and the
        // exclusive end 21 falls on the 与 after its closing 》. They are hard-coded, so any edit to
        // the text before them must move them too.
        int agreementStart = 15;
        int agreementEnd = 21;
        ss.setSpan(new UserAgreementSpan(this), agreementStart, agreementEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //将"《用户协议》"设置为另一种颜色
        ss.setSpan(new ForegroundColorSpan(0xFF00A2F8), agreementStart, agreementEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Likewise 22 to 28 covers 《隐私政策》 and ends just before the following comma.
        int policyStart = 22;
        int policyEnd = 28;
        ss.setSpan(new PrivacyPolicySpan(this), policyStart, policyEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //将"《隐私政策》"设置为另一种颜色
        ss.setSpan(new ForegroundColorSpan(0xFF00A2F8), policyStart, policyEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tvMessage = new TextView(context);
        tvMessage.setId(tvMessage.hashCode());
        tvMessage.setTextColor(0xFF666666);
        tvMessage.setTextSize(12.0f);
        // Without a movement method ClickableSpan taps are not delivered; this is the platform
        // one, not ClickableLinkMovementMethod, so the spans get plain clicks only.
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        tvMessage.setText(ss,TextView.BufferType.SPANNABLE);
        tvMessage.setIncludeFontPadding(false);
        // Adds 8 px between lines and keeps the normal 1.0 multiplier.
        tvMessage.setLineSpacing(8.0f, 1.0f);
        RelativeLayout.LayoutParams lpMessage = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The message sits under the title.
        lpMessage.addRule(RelativeLayout.BELOW, textView.getId());
        lpMessage.setMargins(this.padding, this.padding, this.padding, 0);
        relativeLayout.addView(tvMessage, lpMessage);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setId(linearLayout.hashCode());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Pins the 35 dp row to the bottom of the card.
        RelativeLayout.LayoutParams lpBtnGroup = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, UiUtils.dpToPx(35.0f));
        lpBtnGroup.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        lpBtnGroup.setMargins(this.padding, this.padding, this.padding, this.padding);
        relativeLayout.addView(linearLayout, lpBtnGroup);
        TextView btn1 = new TextView(context);
        btn1.setId(btn1.hashCode());
        btn1.setText("不同意");

        btn1.setTextColor(Color.WHITE);
        btn1.setTextSize(14.0f);
        // A light grey fill for the disagree button.
        btn1.setGravity(Gravity.CENTER);
        btn1.setBackgroundDrawable(UiUtils.createRoundedBackground(0xFFC2C5CC, UiUtils.dpToPx(5.0f)));
        // Width 0 with weight 1 on both buttons splits the row evenly after margins: a 286 dp card
        // less 15 dp on each side leaves 256 dp, and less the 15 dp gap that leaves 241, so each
        // button is 120.5 dp wide.
        LinearLayout.LayoutParams lpBtn1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        lpBtn1.weight = 1.0f;
        lpBtn1.rightMargin = this.padding;
        linearLayout.addView(btn1, lpBtn1);
        btn1.setOnClickListener(new DisagreeClickListener(this));
        TextView btn2 = new TextView(context);
        btn2.setId(btn2.hashCode());
        btn2.setText("同意");
        btn2.setTextColor(Color.WHITE);
        btn2.setTextSize(14.0f);
        btn2.setGravity(Gravity.CENTER);
        btn2.setBackgroundDrawable(UiUtils.createRoundedBackground(0xFF00A2F8, UiUtils.dpToPx(5.0f)));
        LinearLayout.LayoutParams lpBtn2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        lpBtn2.weight = 1.0f;
        linearLayout.addView(btn2, lpBtn2);
        btn2.setOnClickListener(new AgreeClickListener(this));
    }
}
