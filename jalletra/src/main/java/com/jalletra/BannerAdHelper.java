package com.jalletra;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.platform.util.LogUit;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedVivoAdListener;

/**
 * The banner: the container AdManager.showBannerAd puts on the activity, and the ad loaded into it.
 */
public class BannerAdHelper {
    public static BannerAdHelper instance;

    public Activity activity;
    public AdParams adParams;
    public Handler handler;
    public FrameLayout container;
    public FrameLayout.LayoutParams layoutParams;
    public UnifiedVivoBannerAd bannerAd;

    public final UnifiedVivoAdListener adListener = new UnifiedVivoAdListener() {
        @Override
        public void onAdReady(View adView) {
            LogUit.d("BannerActivity", "onAdReady");
            // A new banner takes the place of the one before.
            container.removeAllViews();
            container.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    };

    /**
     * Loads the banner after delayTime ms.
     */
    public void loadAd(int delayTime) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUit.d("BannerActivity", "loadAd");
                bannerAd = new UnifiedVivoBannerAd(activity, adParams, adListener);
                bannerAd.loadAd();
            }
        }, delayTime);
    }
}
