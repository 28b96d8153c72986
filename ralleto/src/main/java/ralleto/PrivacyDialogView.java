/*
 * Builds the privacy reminder dialog in code: a white rounded card of 286 by 158 dp. The card
 * holds a bold title and a message whose two bracketed names are blue and carry UserAgreementSpan
 * and PrivacyPolicySpan. A bottom row holds two equal-width buttons. The exit button uses
 * ExitDialogClickListener, which reads the callback stored here, and the agree button uses
 * AgreeClickListener. Both spans and both listeners are given this view.
 */
package ralleto;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PrivacyDialogView extends PrivacyDialog {
    /**
     * Read by ExitDialogClickListener on each click. When it is null the exit button does nothing;
     * otherwise it must be a PrivacyDialogCallback for the cast there to succeed.
     */
    public DialogCallback callback;
    /**
     * 15 dp in pixels, set before the constructor body runs. It is used for the message margins,
     * the bottom row margins and the gap between the buttons.
     */
    public int margin = UiUtils.dpToPx(15);

    public PrivacyDialogView(Context context, DialogCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;

        //创建背景布局
        RelativeLayout dialogLayout = new RelativeLayout(context);
        Drawable bgDrawable = UiUtils.createRoundedBackground(Color.WHITE, LayoutUtils.setIdAndGetPx(dialogLayout, 12));
        dialogLayout.setBackgroundDrawable(bgDrawable);
        // The card size is fixed, so the title, the wrapped message and the 35 dp bottom row with
        // its 15 dp margins all share 158 dp of height.
        LayoutParams layoutParams = new LayoutParams(UiUtils.dpToPx(286), UiUtils.dpToPx(158));
        addView(dialogLayout, layoutParams);

        //创建标题
        TextView tvTitle = new TextView(this.context);
        // The message's BELOW rule needs the title to have an id; every view added here gets its
        // id from its own hashCode.
        tvTitle.setId(tvTitle.hashCode());
        tvTitle.setTextSize(16);
        tvTitle.setTextColor(0xFF333333);
        tvTitle.setIncludeFontPadding(false);
        tvTitle.setText("温馨提示");
        tvTitle.getPaint().setFakeBoldText(true);
        LayoutParams paramsTitle = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsTitle.setMargins(0, UiUtils.dpToPx(15), 0, 0);
        paramsTitle.addRule(CENTER_HORIZONTAL);
        dialogLayout.addView(tvTitle, paramsTitle);

        //创建内容
        String content1 = "您当前未同意《用户协议》与《隐私政策》，会导致无法正常体验游戏哦！";
        SpannableString content1Ssp = new SpannableString(content1);
        // Offsets count characters of content1. 6 to 12 covers 《用户协议》 (indices 6 to 11, brackets
        // included), and 13 to 19 covers 《隐私政策》. Each range carries a click span and a blue color
        // span, so editing the text means recounting both.
        content1Ssp.setSpan(new UserAgreementSpan(this), 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content1Ssp.setSpan(new ForegroundColorSpan(0xFF00A2F8), 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content1Ssp.setSpan(new PrivacyPolicySpan(this), 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content1Ssp.setSpan(new ForegroundColorSpan(0xFF00A2F8), 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tvContent1 = new TextView(this.context);
        tvContent1.setId(tvContent1.hashCode());
        tvContent1.setTextColor(0xFF666666);
        tvContent1.setTextSize(12);
        // LinkMovementMethod routes taps on the text to the clickable spans inside it.
        tvContent1.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent1.setText(content1Ssp, TextView.BufferType.SPANNABLE);
        tvContent1.setIncludeFontPadding(false);
        // Adds 8 px of extra space between lines; the multiplier of 1 leaves the normal line
        // height unscaled.
        tvContent1.setLineSpacing(8, 1);
        LayoutParams paramsContent1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsContent1.addRule(BELOW, tvTitle.getId());
        paramsContent1.setMargins(margin, margin, margin, 0);
        dialogLayout.addView(tvContent1, paramsContent1);


        //创建底部布局
        LinearLayout bottomLayout = new LinearLayout(this.context);
        bottomLayout.setId(bottomLayout.hashCode());
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params0 = new LayoutParams(LayoutParams.MATCH_PARENT, UiUtils.dpToPx(35));
        // Pinned to the card's bottom edge, apart from the message, which is laid out from the top
        // below the title.
        params0.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params0.setMargins(margin, margin, margin, margin);
        dialogLayout.addView(bottomLayout, params0);

        //创建退出按钮
        TextView exitBtn = new TextView(this.context);
        exitBtn.setId(exitBtn.hashCode());
        exitBtn.setText("退出游戏");
        exitBtn.setTextColor(0xFFFFFFFF);
        exitBtn.setTextSize(14);
        exitBtn.setGravity(Gravity.CENTER);
        Drawable exitBtnDrawable = UiUtils.createRoundedBackground(0xFFC2C5CC, UiUtils.dpToPx(5));
        exitBtn.setBackgroundDrawable(exitBtnDrawable);
        // Width 0 with weight 1 on both buttons splits the row equally after the exit button's
        // right margin. With a 286 dp card and 15 dp margins, each button gets (286 - 30 - 15) / 2
        // = 120.5 dp.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        params1.weight = 1;
        params1.rightMargin = margin;
        bottomLayout.addView(exitBtn, params1);
        // The listener reads callback at click time rather than at construction, so a later change
        // to callback still takes effect.
        exitBtn.setOnClickListener(new ExitDialogClickListener(this));

        //创建同意并继续按钮
        TextView sureBtn = new TextView(this.context);
        sureBtn.setId(sureBtn.hashCode());
        sureBtn.setText("同意并继续");
        sureBtn.setTextColor(0xFFFFFFFF);
        sureBtn.setTextSize(14);
        sureBtn.setGravity(Gravity.CENTER);
        Drawable sureBtnDrawable = UiUtils.createRoundedBackground(0xFF00A2F8, UiUtils.dpToPx(5));
        sureBtn.setBackgroundDrawable(sureBtnDrawable);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        params2.weight = 1;
        bottomLayout.addView(sureBtn, params2);
        sureBtn.setOnClickListener(new AgreeClickListener(this));

    }

    /**
     * Empty type used as the callback's declared type; ExitDialogClickListener casts it to
     * PrivacyDialogCallback to reach the dialog it dismisses.
     */
    public interface DialogCallback {
    }

}
