package ralleto;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Dialog body: a white card 286×196 dp with rounded corners, holding a bold title, a message with
 * two tappable links, and a bottom row of two equal-width buttons.
 */
public class PrivacyDialogLayout extends PrivacyDialog {
    public PrivacyCallback callback;
    public int padding;

    public interface PrivacyCallback {
    }

    /**
     * The callback is stored for the click listeners to reach through this layout; the interface
     * declares no methods.
     */
    public PrivacyDialogLayout(Context context, final PrivacyCallback callback) {
        super(context);
        // 15 dp converted with the system display density. It is reused for the message margins,
        // the button-row margins and the gap between the buttons.
        this.padding = UiUtils.dpToPx(15.0f);
        this.context = context;
        this.callback = callback;
        int cornerRadius = UiUtils.dpToPx(12.0f);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        // Views get their hash code as id so that RelativeLayout rules such as "below" can refer
        // to them.
        relativeLayout.setId(relativeLayout.hashCode());
        GradientDrawable shape = new GradientDrawable();
        // Colour ints are ARGB: -1 is 0xFFFFFFFF (opaque white), -13421773 is 0xFF333333,
        // -10066330 is 0xFF666666, -16735496 is 0xFF00A2F8.
        shape.setColor(-1);
        shape.setCornerRadius(cornerRadius);
        relativeLayout.setBackgroundDrawable(shape);
        LayoutParams lp = new LayoutParams(UiUtils.dpToPx(286.0f), UiUtils.dpToPx(196.0f));
        addView(relativeLayout, lp);
        TextView textView = new TextView(context);
        textView.setId(textView.hashCode());
        textView.setTextSize(16.0f);
        textView.setTextColor(-13421773);
        textView.setIncludeFontPadding(false);
        textView.setText("温馨提示");

        textView.getPaint().setFakeBoldText(true);
        // -2 is WRAP_CONTENT and rule 14 is CENTER_HORIZONTAL.
        RelativeLayout.LayoutParams lpTitle = new RelativeLayout.LayoutParams(-2, -2);
        lpTitle.setMargins(0, UiUtils.dpToPx(15.0f), 0, 0);
        lpTitle.addRule(14);
        relativeLayout.addView(textView, lpTitle);
        String privacyMessage = "在您使用此应用之前，请认真阅读《用户协议》与《隐私政策》，以了解用户权利义务和个人信息处理规则。请在充分理解并同意后，再开始使用此应用，谢谢!";

        SpannableString ss = new SpannableString(privacyMessage);
        // Offsets count characters in privacyMessage, with the end exclusive: 15..21 covers 《用户协议》
        // and 22..28 covers 《隐私政策》, six characters each, brackets included. Any edit to the
        // message text must move these numbers.
        int agreementStart = 15;
        int agreementEnd = 21;
        ss.setSpan(new UserAgreementSpan(this), agreementStart, agreementEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //将"《用户协议》"设置为另一种颜色
        ss.setSpan(new ForegroundColorSpan(-16735496), agreementStart, agreementEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int policyStart = 22;
        int policyEnd = 28;
        ss.setSpan(new PrivacyPolicySpan(this), policyStart, policyEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //将"《隐私政策》"设置为另一种颜色
        ss.setSpan(new ForegroundColorSpan(-16735496), policyStart, policyEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tvMessage = new TextView(context);
        tvMessage.setId(tvMessage.hashCode());
        tvMessage.setTextColor(-10066330);
        tvMessage.setTextSize(12.0f);
        // Without a movement method, taps on the clickable spans are never dispatched.
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        tvMessage.setText(ss,TextView.BufferType.SPANNABLE);
        tvMessage.setIncludeFontPadding(false);
        // Adds 8 px (not dp) between lines and keeps the normal line-height multiplier.
        tvMessage.setLineSpacing(8.0f, 1.0f);
        RelativeLayout.LayoutParams lpMessage = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 3 is BELOW, so the message sits under the title.
        lpMessage.addRule(3, textView.getId());
        lpMessage.setMargins(this.padding, this.padding, this.padding, 0);
        relativeLayout.addView(tvMessage, lpMessage);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setId(linearLayout.hashCode());
        linearLayout.setOrientation(0);
        // -1 is MATCH_PARENT. Rule 12 (ALIGN_PARENT_BOTTOM, value -1 = true) pins the 35 dp row to
        // the bottom of the card.
        RelativeLayout.LayoutParams lpBtnGroup = new RelativeLayout.LayoutParams(-1, UiUtils.dpToPx(35.0f));
        lpBtnGroup.addRule(12, -1);
        lpBtnGroup.setMargins(this.padding, this.padding, this.padding, this.padding);
        relativeLayout.addView(linearLayout, lpBtnGroup);
        TextView btn1 = new TextView(context);
        btn1.setId(btn1.hashCode());
        btn1.setText("不同意");

        btn1.setTextColor(-1);
        btn1.setTextSize(14.0f);
        // Gravity 17 is CENTER; -4012596 is 0xFFC2C5CC, a light grey fill for the disagree button.
        btn1.setGravity(17);
        btn1.setBackgroundDrawable(UiUtils.createRoundedBackground(-4012596,(int)UiUtils.dpToPx(5.0f)));
        // Zero width plus weight 1 on both buttons splits the row evenly, after the 15 dp right
        // margin left by this button.
        LinearLayout.LayoutParams lpBtn1 = new LinearLayout.LayoutParams(0, -1);
        lpBtn1.weight = 1.0f;
        lpBtn1.rightMargin = this.padding;
        linearLayout.addView(btn1, lpBtn1);
        btn1.setOnClickListener(new DisagreeClickListener(this));
        TextView btn2 = new TextView(context);
        btn2.setId(btn2.hashCode());
        btn2.setText("同意");
        btn2.setTextColor(-1);
        btn2.setTextSize(14.0f);
        btn2.setGravity(17);
        btn2.setBackgroundDrawable(UiUtils.createRoundedBackground(-16735496, (int)UiUtils.dpToPx(5.0f)));
        LinearLayout.LayoutParams lpBtn2 = new LinearLayout.LayoutParams(0, -1);
        lpBtn2.weight = 1.0f;
        linearLayout.addView(btn2, lpBtn2);
        btn2.setOnClickListener(new AgreeClickListener(this));
    }
}
