package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAd;
import com.vivo.mobilead.unified.base.MediaListener;
import com.vivo.mobilead.unified.base.UnifiedVivoAdListener;

/** Stand-in for the vivo ad SDK (outside code, not served by any registry). No ad service is reached: an interstitial, image or video: ready, then shown and closed. */
public class UnifiedVivoInterstitialAd extends BaseAd {
    private MediaListener mediaListener;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams adParams, UnifiedVivoAdListener listener) {
        super(activity, adParams, listener);
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        ready(false);
    }

    public void loadVideoAd() {
        ready(false);
    }

    public void showAd() {
        shownThenClosed();
    }

    /** Plays the video: its start, the ad shown, its end, then closed. */
    public void showVideoAd(Activity activity) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                mediaListener.onVideoStart();
                listener.onAdShow();
                mediaListener.onVideoCompletion();
                listener.onAdClose();
            }
        });
    }
}
