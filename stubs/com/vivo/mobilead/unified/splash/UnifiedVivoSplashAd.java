package com.vivo.mobilead.unified.splash;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAd;
import com.vivo.mobilead.unified.base.UnifiedVivoAdListener;

/** Stand-in for the vivo ad SDK (outside code, not served by any registry). No ad service is reached: a splash ad, ready with its view, shown, then closed after SHOW_MILLIS. */
public class UnifiedVivoSplashAd extends BaseAd {
    public static final int SHOW_MILLIS = 3000;

    public UnifiedVivoSplashAd(Activity activity, AdParams adParams, UnifiedVivoAdListener listener) {
        super(activity, adParams, listener);
    }

    public void loadAd() {
        ready(true);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdClose();
            }
        }, SHOW_MILLIS);
    }
}
