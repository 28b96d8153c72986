package com.jalletra;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's ad settings, one value for each key AdManager reads. The ids are this app's
 * placeholders: put the ids issued for the app in their place.
 */
public class AdConfig {
    public static AdConfig instance;

    public final Map<String, Object> values = new HashMap<>();

    public static AdConfig getInstance() {
        if (instance == null) {
            instance = new AdConfig();
        }
        return instance;
    }

    public AdConfig() {
        values.put("mediaId", "ralleto-media");
        values.put("bannerId", "ralleto-banner");
        // Portrait only: 1 shows the banner at the bottom, anything else at the top.
        values.put("bannerShowPosition", 1);
        values.put("interstitialId", "ralleto-interstitial");
        // 0 an image interstitial, 1 a video one, anything else none.
        values.put("interstitialShowType", 0);
        // "" goes straight to the main activity without a splash ad.
        values.put("splashId", "ralleto-splash");
        values.put("rewardVideoId", "ralleto-reward");
        // One id per template slot: showNativeTempletAd(activity, 1) reads nativeTempletId_1.
        values.put("nativeTempletId_1", "ralleto-native-1");
        values.put("nativeTempletId_2", "ralleto-native-2");
        // "" or "auto": from the window's flags; "true": full screen; anything else: not.
        values.put("isFullScreen", "");
        // year.month.day of the first day ads show; "" shows them from now on.
        values.put("adShowDate", "");
    }

    public Object get(String key) {
        return values.get(key);
    }
}
