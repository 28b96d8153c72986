package com.vivo.mobilead.unified.base;

import android.view.View;

/** Stand-in for the vivo ad SDK (outside code, not served by any registry). No ad service is reached: an ad's events, each optional. */
public interface UnifiedVivoAdListener {
    /** @param adView the ad's view for banner, splash and native ads; null for ads shown by showAd */
    default void onAdReady(View adView) {
    }

    default void onAdFailed(VivoAdError error) {
    }

    default void onAdShow() {
    }

    default void onRewardVerify() {
    }

    default void onAdClose() {
    }
}
