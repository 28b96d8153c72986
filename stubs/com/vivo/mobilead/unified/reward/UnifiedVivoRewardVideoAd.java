package com.vivo.mobilead.unified.reward;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAd;
import com.vivo.mobilead.unified.base.UnifiedVivoAdListener;

/** Stand-in for the vivo ad SDK (outside code, not served by any registry). No ad service is reached: a reward video: ready, then shown, rewarded and closed. */
public class UnifiedVivoRewardVideoAd extends BaseAd {

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams adParams, UnifiedVivoAdListener listener) {
        super(activity, adParams, listener);
    }

    public void loadAd() {
        ready(false);
    }

    public void showAd(Activity activity) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
                listener.onRewardVerify();
                listener.onAdClose();
            }
        });
    }
}
