package com.vivo.mobilead.unified.nativead;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAd;
import com.vivo.mobilead.unified.base.UnifiedVivoAdListener;

/** Stand-in for the vivo ad SDK (outside code, not served by any registry). No ad service is reached: a template ad, ready with its view. */
public class UnifiedVivoNativeExpressAd extends BaseAd {

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams adParams, UnifiedVivoAdListener listener) {
        super(activity, adParams, listener);
    }

    public void loadAd() {
        ready(true);
    }
}
