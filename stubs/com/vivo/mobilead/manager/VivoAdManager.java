package com.vivo.mobilead.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.model.VAdConfig;

/**
 * Stand-in for the vivo ad SDK (outside code, not served by any registry). No ad service is reached:
 * init keeps the config and reports success on the main looper.
 */
public class VivoAdManager {
    private static VivoAdManager instance;

    public VAdConfig adConfig;

    public static VivoAdManager getInstance() {
        if (instance == null) {
            instance = new VivoAdManager();
        }
        return instance;
    }

    public void init(Application application, VAdConfig adConfig, final VInitCallback callback) {
        this.adConfig = adConfig;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.suceess();
            }
        });
    }
}
