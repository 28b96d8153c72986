/*
 * Hosts the splash ad in a bare FrameLayout set as the content view, and loads it at the end of
 * onCreate with splashId as its position. A ready ad is added to the container. A failed load and
 * a closed ad both call ComHelper.jumpMainActivity, which starts the main activity and finishes
 * this one, because its class name lacks MainActivity.
 */
package com.jalletra.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.jalletra.AdConfig;
import com.jalletra.ComHelper;
import com.platform.util.LogUit;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedVivoAdListener;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;

/**
 * Shows the splash ad (splashId) over the whole screen, then goes to the main activity; a splash
 * that fails to load goes there at once.
 */
public class SplashActivity extends Activity {
    public FrameLayout container;
    public UnifiedVivoSplashAd splashAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        setContentView(container);
        // splashId must hold a String, or the cast throws.
        AdParams adParams = new AdParams.Builder((String) AdConfig.getInstance().get("splashId")).build();
        splashAd = new UnifiedVivoSplashAd(this, adParams, new UnifiedVivoAdListener() {
            @Override
            public void onAdReady(View adView) {
                LogUit.d("SplashActivity", "onAdReady");
                container.addView(adView);
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                LogUit.d("SplashActivity", "onAdFailed: " + error);
                ComHelper.jumpMainActivity(SplashActivity.this);
            }

            @Override
            public void onAdShow() {
                LogUit.d("SplashActivity", "onAdShow");
            }

            @Override
            public void onAdClose() {
                LogUit.d("SplashActivity", "onAdClose");
                ComHelper.jumpMainActivity(SplashActivity.this);
            }
        });
        // Called only after the container and listener are in place, since onAdReady adds into the
        // container.
        splashAd.loadAd();
    }
}
