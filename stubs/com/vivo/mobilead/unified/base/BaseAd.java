package com.vivo.mobilead.unified.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

/**
 * Stand-in for the vivo ad SDK (outside code, not served by any registry). No ad service is reached:
 * every load gives a ready ad, whose view is a placeholder naming its ad id; events come on the main looper.
 */
public class BaseAd {
    protected final Activity activity;
    protected final AdParams adParams;
    protected final UnifiedVivoAdListener listener;
    protected final Handler handler = new Handler(Looper.getMainLooper());

    public BaseAd(Activity activity, AdParams adParams, UnifiedVivoAdListener listener) {
        this.activity = activity;
        this.adParams = adParams;
        this.listener = listener;
    }

    /** Reports the ad ready, with a placeholder view when withView. */
    protected void ready(boolean withView) {
        final VivoNativeExpressView view = withView ? new VivoNativeExpressView(activity, adParams.posId) : null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdReady(view);
            }
        });
    }

    /** Reports the ad shown, then closed. */
    protected void shownThenClosed() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
                listener.onAdClose();
            }
        });
    }
}
