package com.jalletra;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen facts for the ad layout; initAdSdk sets the fields.
 */
public class UiHelper {
    /** The screen's short side in px. */
    public static int SCREEN_WIDTH;
    /** The screen's long side in px. */
    public static int SCREEN_HEIGHT;
    public static boolean IS_SCREEN_PORTRAIT;
    public static boolean IS_FULL_SCREEN;
    public static int STATUS_BAR_HEIGHT;

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The whole display, system bars included.
     */
    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm;
    }
}
