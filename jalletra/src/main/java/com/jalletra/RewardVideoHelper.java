/*
 * Keeps one reward video across calls. getInstance creates the helper lazily, and the activity,
 * params and handler must be set before loadAd runs. loadAd posts the creation and load of a new
 * SDK ad to the handler. adListener then tracks readiness in isLoaded, which callers check before
 * showing. The reward and close callbacks only log.
 */
package com.jalletra;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.platform.util.LogUit;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedVivoAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;

/**
 * The reward video: loaded by AdManager.loadRewardVideoAd, shown once by showRewardVideoAd.
 */
public class RewardVideoHelper {
    public static RewardVideoHelper instance;

    public Activity activity;
    public AdParams adParams;
    public Handler handler;
    /** True from the load's ready until the ad shows. */
    public boolean isLoaded;
    public UnifiedVivoRewardVideoAd rewardVideoAd;

    public static RewardVideoHelper getInstance() {
        if (instance == null) {
            instance = new RewardVideoHelper();
        }
        return instance;
    }

    public final UnifiedVivoAdListener adListener = new UnifiedVivoAdListener() {
        @Override
        public void onAdReady(View adView) {
            LogUit.d("RewardVideoActivity", "onAdReady");
            // Setting the flag here is what lets a later show go ahead.
            isLoaded = true;
        }

        @Override
        public void onAdShow() {
            LogUit.d("RewardVideoActivity", "onAdShow");
            // Cleared on show, so each load allows one show, and showing again needs a new load.
            isLoaded = false;
        }

        @Override
        public void onRewardVerify() {
            LogUit.d("RewardVideoActivity", "onRewardVerify");
        }

        @Override
        public void onAdClose() {
            LogUit.d("RewardVideoActivity", "onAdClose");
        }
    };

    /**
     * Loads the reward video after delayTime ms.
     */
    public void loadAd(int delayTime) {
        // The handler must be set first. Even a delay of 0 runs only on a later pass of its
        // looper.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUit.d("RewardVideoActivity", "loadAd");
                // Each run builds a new ad object and drops the earlier one. All of them report to
                // the same listener, so isLoaded follows whichever ad reported last.
                rewardVideoAd = new UnifiedVivoRewardVideoAd(activity, adParams, adListener);
                rewardVideoAd.loadAd();
            }
        }, delayTime);
    }
}
