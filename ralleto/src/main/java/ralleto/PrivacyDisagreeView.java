/*
 * Builds the card shown when the privacy terms are declined: a bold title, a message whose two
 * bracketed agreement names are colored tappable spans, and a bottom row with an exit button and
 * an agree button. Everything is assembled in the constructor inside one white rounded
 * RelativeLayout of fixed size. Each span and each button listener is built with this view, so
 * what a tap does is decided by those helper classes and not here.
 */
package ralleto;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Fixed 286x158 dp card shown after the user declines. It has linked agreement names plus exit and
 * agree buttons.
 */
public class PrivacyDisagreeView extends PrivacyDialog {
    /**
     * Declares no methods; the constructor just stores the given instance in callback.
     */
    public interface DisagreeCallback {}

    /**
     * Padding in pixels, converted once from 15 dp and reused for the message margins, the button
     * row margins and the gap between the buttons.
     */
    public int padding = UiUtils.dpToPx(15);
    public DisagreeCallback callback;

    public PrivacyDisagreeView(Context context, DisagreeCallback callback) {
        super(context);
        // Assigns the context field inherited from PrivacyDialog, after the superclass constructor
        // has run.
        this.context = context;
        this.callback = callback;

        RelativeLayout layout = new RelativeLayout(context);
        // The corner radius is the value returned by LayoutUtils.setIdAndGetPx for this card. The
        // card is then added at a fixed pixel size converted from dp, so it does not resize to fit
        // its text.
        layout.setBackgroundDrawable(UiUtils.createRoundedBackground(0xFFFFFFFF, LayoutUtils.setIdAndGetPx(layout, 12.f)));
        addView(layout, new LayoutParams(UiUtils.dpToPx(286), UiUtils.dpToPx(158)));

        TextView tv_title = new TextView(context);
        // hashCode gives each view a nonzero id so the RelativeLayout rules can refer to it.
        tv_title.setId(tv_title.hashCode());
        tv_title.setTextSize(16);
        tv_title.setTextColor(0xff333333);
        tv_title.setIncludeFontPadding(false);
        tv_title.setText("温馨提示");
        tv_title.getPaint().setFakeBoldText(true);
        LayoutParams params_title = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params_title.setMargins(0, UiUtils.dpToPx(15), 0, 0);
        // Centered horizontally 15 dp below the card's top edge; the message is anchored under it
        // by id.
        params_title.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout.addView(tv_title, params_title);

        SpannableString infoText = new SpannableString("您当前未同意《用户协议》与《隐私政策》，会导致无法正常体验游戏哦！");
        // Offsets index the literal above: 6..12 covers 《用户协议》 and 13..19 covers 《隐私政策》, brackets
        // included. Editing the text means recomputing these offsets.
        infoText.setSpan(new UserAgreementSpan(this), 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        infoText.setSpan(new ForegroundColorSpan(0xff00a2f8), 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        infoText.setSpan(new PrivacyPolicySpan(this), 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        infoText.setSpan(new ForegroundColorSpan(0xff00a2f8), 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView tv_content = new TextView(context);
        tv_content.setId(tv_content.hashCode());
        tv_content.setTextColor(0xff666666);
        tv_content.setTextSize(12);
        // Clickable spans only receive taps when a link movement method is set.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content.setText(infoText, TextView.BufferType.SPANNABLE);
        tv_content.setIncludeFontPadding(false);
        tv_content.setLineSpacing(8, 1);
        LayoutParams params_content = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // This rule reads the title's id, so setId must already have run, which the order above
        // ensures.
        params_content.addRule(RelativeLayout.BELOW, tv_title.getId());
        params_content.setMargins(padding, padding, padding, 0);
        layout.addView(tv_content, params_content);

        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setId(buttonLayout.hashCode());
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params_button = new LayoutParams(LayoutParams.MATCH_PARENT, UiUtils.dpToPx(35));
        // Pinned to the card's bottom with 15 dp on every side, so the 35 dp row stays in place
        // whatever the message height.
        params_button.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params_button.setMargins(padding, padding, padding, padding);
        layout.addView(buttonLayout, params_button);


        TextView btnLeft = new TextView(context);
        btnLeft.setId(btnLeft.hashCode());
        btnLeft.setText("退出游戏");
        btnLeft.setTextColor(0xFFFFFFFF);
        btnLeft.setTextSize(14);
        btnLeft.setGravity(Gravity.CENTER);
        btnLeft.setBackgroundDrawable(UiUtils.createRoundedBackground(0xffc2c5cc, UiUtils.dpToPx(5)));
        // Zero width with weight 1 splits the row evenly between both buttons. Only the left
        // button's right margin forms the gap.
        LinearLayout.LayoutParams params_btnLeft = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        params_btnLeft.weight = 1;
        params_btnLeft.rightMargin = padding;
        buttonLayout.addView(btnLeft, params_btnLeft);
        // The grey left button gets an ExitGameClickListener built with this view.
        btnLeft.setOnClickListener(new ExitGameClickListener(this));

        TextView btnRight = new TextView(context);
        btnRight.setId(btnRight.hashCode());
        btnRight.setText("同意并继续");
        btnRight.setTextColor(0xFFFFFFFF);
        btnRight.setTextSize(14);
        btnRight.setGravity(Gravity.CENTER);
        btnRight.setBackgroundDrawable(UiUtils.createRoundedBackground(0xff00a2f8, UiUtils.dpToPx(5)));
        // No margin here, so the 15 dp right margin of the left button is the only gap, and each
        // button is (row width minus 15 dp) / 2 wide.
        LinearLayout.LayoutParams params_btnRight = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        params_btnRight.weight = 1;
        buttonLayout.addView(btnRight, params_btnRight);
        // The blue right button gets an AgreeClickListener built with this view.
        btnRight.setOnClickListener(new AgreeClickListener(this));
    }
}
