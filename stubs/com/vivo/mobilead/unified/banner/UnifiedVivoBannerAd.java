package com.vivo.mobilead.unified.banner;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAd;
import com.vivo.mobilead.unified.base.UnifiedVivoAdListener;

/** Stand-in for the vivo ad SDK (outside code, not served by any registry). No ad service is reached: a banner, ready with its view. */
public class UnifiedVivoBannerAd extends BaseAd {

    public UnifiedVivoBannerAd(Activity activity, AdParams adParams, UnifiedVivoAdListener listener) {
        super(activity, adParams, listener);
    }

    public void loadAd() {
        ready(true);
    }
}
