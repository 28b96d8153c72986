/*
 * Holds what one interstitial needs between its load and its display: the activity, the image and
 * video params, and the ad object, all set from outside. When the SDK reports the ad ready,
 * adListener reads interstitialShowType at that moment and shows the ad as a video or an image.
 * The other callbacks, and mediaListener's video events, only log.
 */
package com.jalletra;

import android.app.Activity;
import android.view.View;

import com.platform.util.LogUit;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.MediaListener;
import com.vivo.mobilead.unified.base.UnifiedVivoAdListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;

/**
 * The interstitial AdManager.showInterstitialAd loads: shown as soon as it is ready, as an image
 * or as a video after interstitialShowType.
 */
public class InterstitialHelper {
    public static InterstitialHelper instance;

    public Activity activity;
    public AdParams imageAdParams;
    public AdParams videoAdParams;
    public UnifiedVivoInterstitialAd interstitialAd;

    public final UnifiedVivoAdListener adListener = new UnifiedVivoAdListener() {
        @Override
        public void onAdReady(View adView) {
            LogUit.d("InterstitialActivity", "onAdReady");
            // The setting must hold an Integer, or the cast throws. It is read when the ad is
            // ready, not when it was loaded, so a change made in between still picks the show. The
            // value 1 needs the activity field set, because showVideoAd takes it.
            if ((Integer) AdConfig.getInstance().get("interstitialShowType") == 1) {
                interstitialAd.showVideoAd(activity);
            } else {
                interstitialAd.showAd();
            }
        }

        @Override
        public void onAdShow() {
            LogUit.d("InterstitialActivity", "onAdShow");
        }

        @Override
        public void onAdClose() {
            LogUit.d("InterstitialActivity", "onAdClose");
        }
    };

    public final MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {
            LogUit.d("InterstitialActivity", "onVideoStart");
        }

        @Override
        public void onVideoCompletion() {
            LogUit.d("InterstitialActivity", "onVideoCompletion");
        }
    };
}
