package com.jaltafen.simplesdk.privacy;

import android.app.Activity;
import android.content.Context;

import ralleto.AgreeClickListener;
import ralleto.PrivacyDialogCallback;
import ralleto.PrivacyDialogLayout;
import ralleto.PrivacyPopupView;
import ralleto.UiUtils;

/**
 * The privacy plugin's entry: the consent dialog and the floating privacy icon.
 */
public class RalleToManager {
    /**
     * The icon shown last; showing another dismisses it, so one icon shows at a time.
     */
    public static PrivacyPopupView privacyIcon;

    /**
     * Shows the consent card in a dialog unless the user has agreed before.
     */
    public static void initPrivacyDialog(Activity activity) {
        if (activity.getSharedPreferences(AgreeClickListener.PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(AgreeClickListener.KEY_AGREED, false)) {
            return;
        }
        PrivacyDialogCallback holder = new PrivacyDialogCallback();
        holder.show(activity, new PrivacyDialogLayout(activity, holder));
    }

    /**
     * @param position the corner the icon starts in: 0 top-left, 1 top-right, 2 bottom-left,
     *                 3 bottom-right, at the icon's default margins from its edges
     * @param x        dp added to the start's x
     * @param y        dp added to the start's y
     * @param movable  whether the icon can be dragged
     * @param showMore whether the menu has 更多精彩
     */
    public static void showPrivacyIcon(Activity activity, int position, int x, int y, boolean movable, boolean showMore) {
        if (privacyIcon != null) {
            privacyIcon.dismiss();
        }
        PrivacyPopupView icon = new PrivacyPopupView((Context) activity);
        icon.setMovable(movable);
        icon.setShowMore(showMore);
        int iconSize = UiUtils.dpToPx(32.5f);
        if (position == 1 || position == 3) {
            icon.startX = UiUtils.getScreenWidth(activity) - iconSize - icon.startX;
        }
        if (position == 2 || position == 3) {
            icon.startY = UiUtils.getScreenHeight() - iconSize - icon.startY;
        }
        icon.startX += UiUtils.dpToPx(x);
        icon.startY += UiUtils.dpToPx(y);
        icon.initView();
        privacyIcon = icon;
    }
}
