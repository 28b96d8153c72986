/*
 * Shows a draggable floating ball as its own window and, on a tap, a menu of link rows in a second
 * window beside it. initView builds both, attaches the ball at once and leaves the menu measured
 * but detached. The Activity constructor calls initView and the Context constructor does not, so
 * showMore, read only by initView, takes effect only when set between a Context construction and
 * an explicit initView call. One touch listener tells taps from drags: drags move the ball through
 * layoutParams while the menu is closed, and taps toggle the menu, whose visibility records
 * whether its window is attached.
 */
package ralleto;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

// 悬浮球 View
public class PrivacyPopupView extends RelativeLayout implements View.OnTouchListener {
	/**
	 * Set by both constructors and used to build every view and window; dismiss sets it to null.
	 */
	public Context context;
	/**
	 * Read only once, in initView, as the ball's first window position; drags later change
	 * layoutParams, not these fields.
	 */
	public int startX = UiUtils.dpToPx(25);//悬浮球起始 X 坐标
	public int startY = UiUtils.dpToPx(40);//悬浮球起始 Y 坐标
	public ImageView iconView;//悬浮球图标 View
	public WindowManager windowManager;//系统管理
	/**
	 * The ball's window parameters, shared by both windows' logic: x and y hold the ball's current
	 * top-left screen position, which tap placement reads to position the menu.
	 */
	public WindowManager.LayoutParams layoutParams;
	/**
	 * Menu container, held in its own window rather than as a child of the ball; VISIBLE means its
	 * window is attached and GONE means it is not.
	 */
	public LinearLayout popLayout;
	public float touchSlop;//实现点击和移动的区别的重要参数
	/**
	 * Inner padding of the menu, also applied on all four sides in initView.
	 */
	public int padding = UiUtils.dpToPx(10);

	public PrivacyPopupView(Context context) {
		super(context);
		this.context = context;
	}

	public PrivacyPopupView(Activity context) {
		super(context);
		this.context = context;
		initView();
	}

	/**
	 * Checked on every drag step; when false the ball stays put but taps still toggle the menu.
	 */
	public boolean isMovable = true;
	public void setMovable(boolean movable) {
		isMovable = movable;
	}

	/**
	 * Read only while initView builds the rows, so changing it afterwards does not add or remove
	 * the fourth row.
	 */
	public boolean showMore = false;
	public void setShowMore(boolean showMore) {
		this.showMore = showMore;
	}
	public boolean extraFlag = false;

	/**
	 * The ball window is attached before the menu is built, so the ball appears even though the
	 * menu is not yet shown.
	 */
	public void initView() {
		iconView = new ImageView(context);
		// Each view gets its hashCode as an id so that RelativeLayout rules such as RIGHT_OF can
		// point at a sibling.
		iconView.setId(iconView.hashCode());
		Drawable titleIcon = UiUtils.loadDrawable(context, "privacy_icon.png");
		iconView.setImageDrawable(titleIcon);
		iconView.setScaleType(ImageView.ScaleType.FIT_XY);
		RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(UiUtils.dpToPx(32.5f), UiUtils.dpToPx(32.5f));
		addView(iconView, iconParams);

		touchSlop= ViewConfiguration.get(context).getScaledTouchSlop();
		// Must exist before the first touch, because ACTION_DOWN writes into it instead of
		// allocating a new point.
		downPoint = new PointF();
		setOnTouchListener(this);

		//初始化窗口管理配置
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// FLAG_NOT_FOCUSABLE keeps key focus with the activity underneath, and the
		// LAYOUT_NO_LIMITS and LAYOUT_IN_SCREEN flags let x and y be measured in screen
		// coordinates.
		layoutParams = new WindowManager.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |  WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.RGBA_8888);
		// With LEFT and TOP gravity, x and y are offsets from the screen's top-left corner, which
		// the placement arithmetic in onTouch assumes.
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.x = startX;
		layoutParams.y = startY;
		windowManager.addView(PrivacyPopupView.this, layoutParams);

		// 初始化悬浮菜单
		Drawable bg_top_left = UiUtils.loadDrawable(context, "privacy_pop_bg.png");
		popLayout = new LinearLayout(context);
		popLayout.setId(popLayout.hashCode());
		popLayout.setOrientation(LinearLayout.VERTICAL);
		popLayout.setPadding(padding, padding, padding, padding);
		// The top-left background is only the starting one; every opening of the menu replaces it
		// with the background for the chosen side.
		popLayout.setBackgroundDrawable(bg_top_left);

		//用户协议
		RelativeLayout userAgreementLayout = new RelativeLayout(context);
		// The returned value becomes the row's top padding; the same pattern repeats for each row
		// below.
		int marginPadding = LayoutUtils.setIdAndGetPx(userAgreementLayout, 6);
		userAgreementLayout.setPadding(0, marginPadding, 0, UiUtils.dpToPx(8));
		popLayout.addView(userAgreementLayout, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		//加图标
		Drawable buttonUserAgreementIcon = UiUtils.loadDrawable(context, "tip_agree_icon.png");
		ImageView buttonUserImg = new ImageView(context);
		buttonUserImg.setId(buttonUserImg.hashCode());
		buttonUserImg.setImageDrawable(buttonUserAgreementIcon);
		RelativeLayout.LayoutParams buttonUserImgParams = new RelativeLayout.LayoutParams(UiUtils.dpToPx(13), UiUtils.dpToPx(13));
		buttonUserImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
		userAgreementLayout.addView(buttonUserImg,buttonUserImgParams);
		//加文字
		TextView buttonUserTitle = new TextView(context);
		buttonUserTitle.setId(buttonUserTitle.hashCode());
		buttonUserTitle.setText("用户协议");
		buttonUserTitle.setTextSize(13);
		buttonUserTitle.setTextColor(0xff333333);
		RelativeLayout.LayoutParams buttonUserTitleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		buttonUserTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
		buttonUserTitleParams.addRule(RelativeLayout.RIGHT_OF,buttonUserImg.getId());
		buttonUserTitleParams.leftMargin = UiUtils.dpToPx(3);
		userAgreementLayout.addView(buttonUserTitle,buttonUserTitleParams);
		//点击事件
		userAgreementLayout.setOnClickListener(new UserAgreementClickListener(PrivacyPopupView.this));

		//隐私政策
		RelativeLayout privacyAgreementLayout = new RelativeLayout(context);
		int marginPadding2 = LayoutUtils.setIdAndGetPx(privacyAgreementLayout, 6);
		privacyAgreementLayout.setPadding(0, marginPadding2, 0, UiUtils.dpToPx(8));
		popLayout.addView(privacyAgreementLayout, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		//加图标
		Drawable buttonPrivacyAgreementIcon = UiUtils.loadDrawable(context, "tip_privacy_icon.png");
		ImageView buttonPrivacyImg = new ImageView(context);
		buttonPrivacyImg.setId(buttonPrivacyImg.hashCode());
		buttonPrivacyImg.setImageDrawable(buttonPrivacyAgreementIcon);
		RelativeLayout.LayoutParams buttonPrivacyImgParams = new RelativeLayout.LayoutParams(UiUtils.dpToPx(13),UiUtils.dpToPx(13));
		buttonPrivacyImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
		privacyAgreementLayout.addView(buttonPrivacyImg,buttonPrivacyImgParams);
		//加文字
		TextView buttonPrivacy = new TextView(context);
		buttonPrivacy.setId(buttonPrivacy.hashCode());
		buttonPrivacy.setText("隐私协议");
		buttonPrivacy.setTextSize(13);
		buttonPrivacy.setTextColor(0xff333333);
		RelativeLayout.LayoutParams buttonPrivacyParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		buttonPrivacyParams.addRule(RelativeLayout.CENTER_VERTICAL);
		buttonPrivacyParams.addRule(RelativeLayout.RIGHT_OF,buttonPrivacyImg.getId());
		buttonPrivacyParams.leftMargin = UiUtils.dpToPx(3);
		privacyAgreementLayout.addView(buttonPrivacy,buttonPrivacyParams);
		//点击事件
		privacyAgreementLayout.setOnClickListener(new PrivacyPolicyClickListener(PrivacyPopupView.this));

		//联系方式
		RelativeLayout phoneLayout = new RelativeLayout(context);
		int marginPadding3 = LayoutUtils.setIdAndGetPx(phoneLayout, 6);
		phoneLayout.setPadding(0, marginPadding3, 0, UiUtils.dpToPx(8));
		popLayout.addView(phoneLayout,new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		//加图标
		Drawable buttonPhoneIcon = UiUtils.loadDrawable(context, "tip_phone_icon.png");
		ImageView buttonPhoneImg = new ImageView(context);
		buttonPhoneImg.setId(buttonPhoneImg.hashCode());
		buttonPhoneImg.setImageDrawable(buttonPhoneIcon);
		RelativeLayout.LayoutParams buttonPhoneImgParams = new RelativeLayout.LayoutParams(UiUtils.dpToPx(13),UiUtils.dpToPx(13));
		buttonPhoneImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
		phoneLayout.addView(buttonPhoneImg,buttonPhoneImgParams);
		//加文字
		TextView buttonPhone = new TextView(context);
		buttonPhone.setId(buttonPhone.hashCode());
		buttonPhone.setText("联系方式");
		buttonPhone.setTextSize(13);
		buttonPhone.setTextColor(0xff333333);
		RelativeLayout.LayoutParams buttonPhoneParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		buttonPhoneParams.addRule(RelativeLayout.CENTER_VERTICAL);
		buttonPhoneParams.addRule(RelativeLayout.RIGHT_OF,buttonPhoneImg.getId());
		buttonPhoneParams.leftMargin = UiUtils.dpToPx(3);
		phoneLayout.addView(buttonPhone,buttonPhoneParams);
		//点击事件
		phoneLayout.setOnClickListener(new PhoneClickListener(PrivacyPopupView.this));

		// Optional fourth row, built only when showMore was true at this point.
		if(showMore){
			//更多精彩
			RelativeLayout moreLayout = new RelativeLayout(context);
			int marginPadding4 = LayoutUtils.setIdAndGetPx(moreLayout, 6);
			moreLayout.setPadding(0, marginPadding4, 0, UiUtils.dpToPx(8));
			popLayout.addView(moreLayout, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
			//加图标
			Drawable buttonMoreIcon = UiUtils.loadDrawable(context, "tip_privacy_more.png");
			ImageView buttonMoreImg = new ImageView(context);
			buttonMoreImg.setId(buttonMoreImg.hashCode());
			buttonMoreImg.setImageDrawable(buttonMoreIcon);
			RelativeLayout.LayoutParams buttonMoreImgParams = new RelativeLayout.LayoutParams(UiUtils.dpToPx(13),UiUtils.dpToPx(13));
			buttonMoreImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
			moreLayout.addView(buttonMoreImg,buttonMoreImgParams);
			//加文字
			TextView buttonMore = new TextView(context);
			buttonMore.setId(buttonMore.hashCode());
			buttonMore.setText("更多精彩");
			buttonMore.setTextSize(13);
			buttonMore.setTextColor(0xff333333);
			RelativeLayout.LayoutParams buttonMoreParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			buttonMoreParams.addRule(RelativeLayout.CENTER_VERTICAL);
			buttonMoreParams.addRule(RelativeLayout.RIGHT_OF,buttonMoreImg.getId());
			buttonMoreParams.leftMargin = UiUtils.dpToPx(3);
			moreLayout.addView(buttonMore,buttonMoreParams);
			//点击事件
			moreLayout.setOnClickListener(new MoreClickListener(PrivacyPopupView.this));
		}

		popLayout.setVisibility(VISIBLE);
		// A spec of 0 means UNSPECIFIED, so the menu reports its natural size; onTouch then reads
		// getMeasuredWidth and getMeasuredHeight to place the menu before it has ever been
		// attached. The size is measured only here.
		popLayout.measure(0, 0);
		// GONE here matches the detached window, which keeps the rule that visibility mirrors
		// attachment.
		popLayout.setVisibility(GONE);
	}


	/**
	 * Raw screen coordinates of the last press, used to measure how far the finger has travelled.
	 */
	public PointF downPoint;
	/**
	 * Returning true for ACTION_DOWN is what makes the later MOVE and UP events of the gesture
	 * arrive here. hasMoved is reset on each press and, once set, stays true until the next press,
	 * so a gesture is either a drag or a tap, never both.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downPoint.x = event.getRawX();
				downPoint.y = event.getRawY();
				// Where the finger sits inside the ball; subtracting it during a drag keeps the
				// grabbed point under the finger.
				touchOffsetX = Math.abs(event.getX());
				touchOffsetY = Math.abs(event.getY());
				hasMoved = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (hasMoved) {
					// The ball only moves while the menu is closed, because the menu window is
					// placed once and would not follow the ball.
					if (isMovable && popLayout.getVisibility() != View.VISIBLE) {
						layoutParams.x = (int) (event.getRawX() - touchOffsetX);
						// The ball is also placed 20dp higher than the finger offset alone would
						// give.
						layoutParams.y = (int) (event.getRawY() - touchOffsetY - UiUtils.dpToPx(20));
						windowManager.updateViewLayout(PrivacyPopupView.this, layoutParams);
					}
				} else {
					// 移动距离达到 touchSlop 的一半即视为拖动
					PointF movePoint = new PointF(event.getRawX(),event.getRawY());
					int dx = (int) Math.abs(downPoint.x - movePoint.x);
					int dy = (int) Math.abs(downPoint.y - movePoint.y);
					// touchSlop is a float, so the threshold is half of it exactly, and the
					// distance is truncated to an int first. With a slop of 16 the threshold is 8:
					// a travel of dx 5 and dy 6 gives sqrt(61) ≈ 7.8, which truncates to 7 and
					// stays a tap, while dx 6 and dy 6 gives sqrt(72) ≈ 8.5, which truncates to 8
					// and becomes a drag.
					hasMoved = (int) Math.sqrt(Math.pow(dy, 2) + Math.pow(dx, 2)) >= touchSlop / 2;
				}
				break;
			case MotionEvent.ACTION_UP:
				if (!hasMoved) {
					// A second tap closes the menu. Visibility and the window are changed together
					// to keep them in step.
					if (popLayout.getVisibility()==View.VISIBLE) {
						popLayout.setVisibility(View.GONE);
						windowManager.removeView(popLayout);
					}else {
						int width = popLayout.getMeasuredWidth();
						int height = popLayout.getMeasuredHeight();
						// Chooses one of four placements. The right side is used when the space
						// from the ball to the screen's right edge is narrower than the menu, and
						// the bottom is used when the ball's y lies below screenHeight -
						// menuHeight - 32.5dp. For example, with a screen of 1080x1920, a 400x500
						// menu and a 98px ball, x = 800 leaves 280 < 400 (right side), and y =
						// 1500 > 1322 (bottom).
						if (UiUtils.getScreenWidth(context) - layoutParams.x < width && UiUtils.getScreenHeight()-height- UiUtils.dpToPx(32.5f) < layoutParams.y
							) {
							Drawable bg_bottom_right = UiUtils.loadDrawable(context, "privacy_pop_bg_bottomright.png");
							popLayout.setBackgroundDrawable(bg_bottom_right);
							WindowManager.LayoutParams params = new WindowManager.LayoutParams(
									LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT,
									WindowManager.LayoutParams.TYPE_APPLICATION,
									WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
									PixelFormat.RGBA_8888);
							params.gravity = Gravity.LEFT | Gravity.TOP;
							// Aligns the menu's right edge with the ball's right edge and puts its
							// bottom at the ball's top. With x = 800, width 400 and a 98px ball,
							// this gives 800 - 400 + 98 = 498, so the menu's right edge is at 898,
							// the same as the ball's.
							params.x = (layoutParams.x - width) + UiUtils.dpToPx(32.5f);
							params.y = layoutParams.y - height;
							windowManager.addView(popLayout, params);

						} else if (UiUtils.getScreenWidth(context) - layoutParams.x > width && UiUtils.getScreenHeight()-height- UiUtils.dpToPx(32.5f) < layoutParams.y
							) {
							Drawable bg_left_bottom = UiUtils.loadDrawable(context, "privacy_pop_bg_bottomleft.png");
							popLayout.setBackgroundDrawable(bg_left_bottom);
							WindowManager.LayoutParams params = new WindowManager.LayoutParams(
									LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT,
									WindowManager.LayoutParams.TYPE_APPLICATION,
									WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
									PixelFormat.RGBA_8888);
							params.gravity = Gravity.LEFT | Gravity.TOP;

							// Left edges align, and the menu sits directly above the ball.
							params.x = layoutParams.x;
							params.y = layoutParams.y - height;
							windowManager.addView(popLayout, params);
						} else if (UiUtils.getScreenWidth(context) - layoutParams.x < width) {
							Drawable bg_top_right = UiUtils.loadDrawable(context, "privacy_pop_bg_topright.png");
							popLayout.setBackgroundDrawable(bg_top_right);
							WindowManager.LayoutParams params = new WindowManager.LayoutParams(
									LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT,
									WindowManager.LayoutParams.TYPE_APPLICATION,
									WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
									PixelFormat.RGBA_8888);
							params.gravity = Gravity.LEFT | Gravity.TOP;
							params.x = (layoutParams.x - width) + UiUtils.dpToPx(32.5f);
							params.y = layoutParams.y + UiUtils.dpToPx(32.5f);
							windowManager.addView(popLayout, params);
						} else {
							Drawable bg_top_left = UiUtils.loadDrawable(context, "privacy_pop_bg.png");
							popLayout.setBackgroundDrawable(bg_top_left);
							WindowManager.LayoutParams params = new WindowManager.LayoutParams(
									LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT,
									WindowManager.LayoutParams.TYPE_APPLICATION,
									WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
									PixelFormat.RGBA_8888);
							params.gravity = Gravity.LEFT | Gravity.TOP;
							params.x = layoutParams.x;
							params.y = layoutParams.y + UiUtils.dpToPx(32.5f);
							windowManager.addView(popLayout, params);
						}

						// Set only after addView, marking the menu as attached for the next tap,
						// for drags and for dismiss.
						popLayout.setVisibility(View.VISIBLE);
					}
				}

				break;
		}
		// 消耗触摸事件
		return true;
	}

	// 按下时触点在悬浮球内的偏移
	public float touchOffsetX;
	public float touchOffsetY;
	// 是否已判定为拖动
	public boolean hasMoved;
	

	/**
	 * Exceptions are swallowed, so a second call, or a call on a view built without initView, does
	 * nothing. Context is cleared only after a successful removal. An open menu window goes with the
	 * ball.
	 */
	public void dismiss() {
		try {
			// The menu window is removed only while it is attached, because removing a detached
			// view throws, and the catch would then skip removing the ball.
			if (popLayout.getVisibility() == View.VISIBLE) {
				windowManager.removeView(popLayout);
			}
			windowManager.removeView(this);
			context = null;
		} catch (Exception e) {
		}
	}


}
