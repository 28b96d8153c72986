package com.jalletra;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.platform.util.LogUit;
import com.vivo.mobilead.unified.base.UnifiedVivoAdListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

/**
 * The template ad AdManager.showNativeTempletAd loads into its container.
 */
public class NativeTempletHelper {
    public static NativeTempletHelper instance;

    public Activity activity;
    /** The AdConfig key of the slot shown, nativeTempletId_&lt;index&gt;. */
    public String adIdKey;
    public FrameLayout container;
    public FrameLayout.LayoutParams layoutParams;
    public VivoNativeExpressView expressView;
    /** The ad's width in dp; 0 lets the SDK choose. */
    public int nativeExpressWidth;
    public UnifiedVivoNativeExpressAd nativeExpressAd;

    public final UnifiedVivoAdListener expressAdListener = new UnifiedVivoAdListener() {
        @Override
        public void onAdReady(View adView) {
            LogUit.d("NativeTempletActivity", "onAdReady");
            expressView = (VivoNativeExpressView) adView;
            container.addView(expressView);
        }
    };
}
