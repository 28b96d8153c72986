/*
 * Acts as a single shared entry point that sets up the ad SDK and then configures and starts
 * banner, interstitial, native template and reward video ads through their helper singletons.
 * initAdSdk writes the screen size, orientation, full-screen state and status bar height into
 * UiHelper's static fields. It also creates the main-thread handler and decides, from the
 * configured adShowDate, whether ads may show at all. The banner layout math reads those UiHelper
 * fields, and showNativeTempletAd does nothing until the handler exists, so initAdSdk should run
 * first. Every ad id and option is read from AdConfig by string key.
 */
package com.jalletra;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.platform.util.LogUit;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.jalletra.activity.SplashActivity;

import java.util.Calendar;

public class AdManager {

    /**
     * Shared instance, created on the first getInstance call and reused after that.
     */
    public static AdManager instance;

    /**
     * Passed to setDebug when initAdSdk builds the SDK config, so changing it later does not
     * affect an SDK that is already initialised.
     */
    public boolean debug = false;//广告调试(输出log)
    /**
     * Gates the banner, native template and interstitial paths. It starts true, so those calls go
     * ahead before initAdSdk has checked the date. The reward video paths never read it.
     */
    public boolean isAdShowDate = true;
    /**
     * Main-looper handler created at the end of initAdSdk. showNativeTempletAd silently does
     * nothing while it is null.
     */
    public Handler handler = null;


    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * @param delayTime 首次延迟加载的时间
     */
    public void showBannerAd(final Activity activity, final int delayTime) {
        LogUit.d("AdManager", "showBannerAd: delayTime = " + delayTime);
        if (isAdShowDate) {
            if (BannerAdHelper.instance == null) {
                BannerAdHelper.instance = new BannerAdHelper();
            }
            BannerAdHelper bannerAdHelper = BannerAdHelper.instance;
            LogUit.d("BannerActivity", "initAd");
            bannerAdHelper.activity = activity;
            LogUit.d("BannerActivity", "initAdParams");
            // The params are built only once, so a later change to bannerId or to the 30-second
            // refresh interval does not reach an existing helper.
            if (bannerAdHelper.adParams == null) {
                AdParams.Builder builder = new AdParams.Builder((String) AdConfig.getInstance().get("bannerId"));
                builder.setRefreshIntervalSeconds(30);
                bannerAdHelper.adParams = builder.build();
            }
            if (bannerAdHelper.handler == null) {
                bannerAdHelper.handler = new Handler(Looper.getMainLooper());
            }
            if (bannerAdHelper.container == null) {
                bannerAdHelper.container = new FrameLayout(bannerAdHelper.activity);
            }
            // The null check on layoutParams also guards addContentView. The container is
            // therefore attached only on the first call, to that call's activity. Later calls
            // replace bannerAdHelper.activity but leave the container where it is.
            if (bannerAdHelper.layoutParams == null) {
                bannerAdHelper.layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                // The banner height is taken as 57 dp and converted to pixels by UiHelper.dip2px.
                // It is subtracted from the screen size below to place the banner.
                int bannerHeight = UiHelper.dip2px(bannerAdHelper.activity, 57.0F);
                LogUit.d("BannerActivity", " bannerHeight = " + bannerHeight);
                // In portrait, position 1 pushes the banner to the bottom; any other value leaves
                // topMargin at 0, the top. For example, with SCREEN_HEIGHT 2340, bannerHeight 171
                // and STATUS_BAR_HEIGHT 80, topMargin becomes 2089.
                if (UiHelper.IS_SCREEN_PORTRAIT) {
                    if (((Integer) AdConfig.getInstance().get("bannerShowPosition")).intValue() == 1) {
                        bannerAdHelper.layoutParams.topMargin =
                                UiHelper.SCREEN_HEIGHT - bannerHeight - UiHelper.STATUS_BAR_HEIGHT;
                    }
                } else {
                    // initAdSdk always stores the shorter screen side in SCREEN_WIDTH, so in
                    // landscape SCREEN_WIDTH is the visible height and the banner sits on the
                    // bottom edge. The left margin with SCREEN_HEIGHT 2340 and no status bar is
                    // 2340 / 3.7 = 632.4, truncated to 632.
                    FrameLayout.LayoutParams layoutParams = bannerAdHelper.layoutParams;
                    layoutParams.topMargin = UiHelper.SCREEN_WIDTH - bannerHeight;
                    layoutParams.leftMargin = (int) ((UiHelper.SCREEN_HEIGHT - UiHelper.STATUS_BAR_HEIGHT) / 3.7);
                }
                LogUit.d("BannerActivity", " topMargin = " + bannerAdHelper.layoutParams.topMargin
                        + ", leftMargin = " + bannerAdHelper.layoutParams.leftMargin);
                bannerAdHelper.activity.addContentView(bannerAdHelper.container, bannerAdHelper.layoutParams);
            }
            if (BannerAdHelper.instance == null) {
                BannerAdHelper.instance = new BannerAdHelper();
            }
            BannerAdHelper.instance.loadAd(delayTime);
        }
    }

    /**
     * Shows only if the reward helper already reports a loaded ad. The ad is shown on the helper's
     * stored activity, the one last passed to loadRewardVideoAd. The activity argument here is
     * used only for the toast.
     */
    public void showRewardVideoAd(final Activity activity) {
        //若广告加载成功，则直接展示
        LogUit.d("AdManager", "showRewardVideoAd");
        boolean isLoaded = RewardVideoHelper.getInstance().isLoaded;
        if (isLoaded) {
            RewardVideoHelper rewardVideoHelper = RewardVideoHelper.getInstance();
            LogUit.d("RewardVideoActivity", "showAd");
            UnifiedVivoRewardVideoAd rewardVideoAd = rewardVideoHelper.rewardVideoAd;
            if (rewardVideoAd != null) {
                rewardVideoAd.showAd(rewardVideoHelper.activity);
            }
        } else {
            // Nothing is loaded here when no ad is ready. The user just sees a toast, and a new
            // load has to come from loadRewardVideoAd.
            Toast.makeText(activity, "广告努力准备中，请稍后重试，谢谢！", Toast.LENGTH_LONG).show();
        }
    }

    public void showSplashAd(final Activity activity) {
        LogUit.d("AdManager", "showSplashAd");
        // An empty splashId skips the splash screen and goes straight to the main activity.
        if (((String) AdConfig.getInstance().get("splashId")).equals("")) {
            ComHelper.jumpMainActivity(activity);
        } else {
            LogUit.d("ComHelper", "jumpActivity: activity = " + activity + ", go = " + SplashActivity.class);
            activity.startActivity(new Intent(activity, SplashActivity.class));
            // The caller is finished unless its class name contains "MainActivity". A main
            // activity that launches the splash therefore stays on the back stack.
            if (!activity.getClass().getName().contains("MainActivity")) {
                activity.finish();
            }
        }
    }

    /**
     * Besides starting the SDK, this sets all the UiHelper screen state and isAdShowDate that the
     * show methods read. Calling it again recomputes everything except the handler.
     */
    public void initAdSdk(final Activity activity) {
        LogUit.d("AdManager", "initAdSdk: bannerShowPosition = " + ((Integer) AdConfig.getInstance().get("bannerShowPosition")).intValue()
                + ", interstitialShowType = " + ((Integer) AdConfig.getInstance().get("interstitialShowType")).intValue());
        //初始化SDK
        VAdConfig adConfig = new VAdConfig.Builder()
                .setMediaId((String) AdConfig.getInstance().get("mediaId")) //媒体id
                .setDebug(debug) //是否开启log
                .setCustomController(new VCustomController() {

                    // These answers tell the SDK which device data it may use. No IMEI or location
                    // object is supplied, IMSI and MAC use are refused, and every other permission
                    // query returns true.
                    @Override
                    public String getImei() {
                        return null;
                    }

                    @Override
                    public boolean isCanUseLocation() {
                        return true;
                    }

                    @Override
                    public VLocation getLocation() {
                        return null;
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return true;
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return true;
                    }

                    @Override
                    public boolean isCanUseAndroidId() {
                        return true;
                    }

                    @Override
                    public boolean isCanPersonalRecommend() {
                        return true;
                    }

                    @Override
                    public boolean isCanUseImsi() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseMac() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseIp() {
                        return true;
                    }

                    @Override
                    public boolean isCanUseApplist() {
                        return true;
                    }
                }).build();
        // The application context is passed, not the activity. Nothing later in this method waits
        // for or depends on the callback, and a failure is only logged.
        VivoAdManager.getInstance().init(activity.getApplication(), adConfig, new VInitCallback() {
            @Override
            public void failed(VivoAdError vivoAdError) {
                Log.e("AdManager", "SDKInit = failed: " + vivoAdError.toString());
            }

            @Override
            public void suceess() {
                LogUit.d("AdManager", "SDKInit = suceess");
            }
        });

        // Index 0 holds the shorter side and index 1 the longer one. If reading the display
        // metrics throws, both stay 0 and are stored as such.
        int[] deviceScreenSize = new int[2];
        boolean showDateReached = false;

        try {
            DisplayMetrics dm = UiHelper.getDisplayMetrics(activity);
            // Taking the minimum and maximum makes the stored size independent of the current
            // rotation. For example, 2340x1080 and 1080x2340 both give SCREEN_WIDTH 1080 and
            // SCREEN_HEIGHT 2340.
            deviceScreenSize[0] = dm.widthPixels > dm.heightPixels ? dm.heightPixels : dm.widthPixels;
            deviceScreenSize[1] = dm.widthPixels > dm.heightPixels ? dm.widthPixels : dm.heightPixels;
        } catch (Exception e) {

        }
        //获取屏幕宽度SCREEN_WIDTH
        UiHelper.SCREEN_WIDTH = deviceScreenSize[0];
        //获取屏幕高度SCREEN_HEIGHT
        UiHelper.SCREEN_HEIGHT = deviceScreenSize[1];
        LogUit.d("UiHelper", "SCREEN_WIDTH = " + UiHelper.SCREEN_WIDTH + " SCREEN_HEIGHT = " + UiHelper.SCREEN_HEIGHT);
        // 判断是否是竖屏
        int screenOrientation = activity.getRequestedOrientation();
        LogUit.d("UiHelper", "screenOrientation = " + screenOrientation);
        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || screenOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                || screenOrientation == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
                || screenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
            UiHelper.IS_SCREEN_PORTRAIT = true;
        } else {
            UiHelper.IS_SCREEN_PORTRAIT = false;
        }
        LogUit.d("UiHelper", "IS_SCREEN_PORTRAIT = " + UiHelper.IS_SCREEN_PORTRAIT);

        // 判断是否全屏
        String isFullScreen = (String) AdConfig.getInstance().get("isFullScreen");
        // An empty value or "auto" works out full-screen state from the window. "true" forces it
        // on, and any other value forces it off.
        if (isFullScreen.equals("") || isFullScreen.equals("auto")) {
            boolean isFullscreenFlag = (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    != 0;
            boolean isTranslucentStatusFlag = (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    != 0;
            boolean isTranslucentNavigationFlag = (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                    != 0;
            // Counts as immersive only when all three layout flags are set together; any one
            // missing makes this false.
            boolean isImmersiveSystemUiVisibility =
                    ((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                            != 0)
                            && ((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
                            != 0)
                            && ((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
                            != 0);
            UiHelper.IS_FULL_SCREEN =
                    isFullscreenFlag || isTranslucentStatusFlag || isTranslucentNavigationFlag || isImmersiveSystemUiVisibility;
        } else if (isFullScreen.equals("true")) {
            UiHelper.IS_FULL_SCREEN = true;
        } else {
            UiHelper.IS_FULL_SCREEN = false;
        }
        LogUit.d("UiHelper", "IS_FULL_SCREEN = " + UiHelper.IS_FULL_SCREEN);

        // 获取状态栏高度
        if (!UiHelper.IS_FULL_SCREEN) {
            int resourceId =
                    activity.getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
            // getIdentifier returns 0 when the resource does not exist, which gives a height of 0.
            UiHelper.STATUS_BAR_HEIGHT = resourceId > 0
                    ?
                    activity.getApplicationContext().getResources().getDimensionPixelSize(resourceId) : 0;
            LogUit.d("UiHelper", " STATUS_BAR_HEIGHT  = " + UiHelper.STATUS_BAR_HEIGHT);
        }

        // Expected as year.month.day separated by dots. With a four-digit year the first dot is at
        // index 4, so the year is characters 0–3, the month runs from index 5 to the second dot,
        // and the day is the rest.
        String adShowDate = (String) AdConfig.getInstance().get("adShowDate");
        Calendar localTime = Calendar.getInstance();
        int localTime_year = localTime.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to compare against the configured month,
        // which counts from 1.
        int localTime_month = localTime.get(Calendar.MONTH) + 1;
        int localTime_day = localTime.get(Calendar.DAY_OF_MONTH);
        // An empty adShowDate means no start date, so ads are allowed immediately.
        if (!adShowDate.equals("")) {
            int position01 = adShowDate.indexOf(".");
            int year = Integer.parseInt(adShowDate.substring(0, position01));
            int position02 = adShowDate.indexOf(".", ++position01);
            int month = Integer.parseInt(adShowDate.substring(position01, position02));
            int day = Integer.parseInt(adShowDate.substring(++position02));
            // Compares year, then month, then day, so the flag becomes true on the configured day
            // and every day after it. Same year and month with today's day equal to the configured
            // day counts as reached.
            if (localTime_year > year || (localTime_year == year &&
                    (localTime_month > month || (localTime_month == month && localTime_day >= day)))) {
                showDateReached = true;
            }
        } else {
            showDateReached = true;
        }
        // Overwrites the flag on every call, so a second initAdSdk can switch ads off again if the
        // configured date changed to a later one.
        this.isAdShowDate = showDateReached;

        LogUit.d("AdManager", "m_isAdShowDate = " + isAdShowDate);
        // Created once and kept. It is what lets showNativeTempletAd post its work.
        if (this.handler == null) {
            this.handler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * The work is posted with zero delay, so it runs on a later turn of the main looper and reads
     * isAdShowDate at that moment, not at call time.
     */
    public void showNativeTempletAd(final Activity activity, final int index) {
        LogUit.d("AdManager", "showNativeTempletAd: index = " + index);
        if (this.handler != null) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdShowDate) {
                        if (NativeTempletHelper.instance == null) {
                            NativeTempletHelper.instance = new NativeTempletHelper();
                        }
                        NativeTempletHelper nativeTempletHelper = NativeTempletHelper.instance;
                        LogUit.d("NativeTempletActivity", "initAd: index = " + index);
                        nativeTempletHelper.activity = activity;
                        // The index picks the config key; for example, index 2 looks up
                        // "nativeTempletId_2" when the params are built below.
                        nativeTempletHelper.adIdKey = "nativeTempletId_" + index;
                        if (nativeTempletHelper.container == null) {
                            nativeTempletHelper.container = new FrameLayout(nativeTempletHelper.activity);
                        }
                        // As with the banner, the container is added only to the activity seen on
                        // the first call, even though the activity field is replaced every time.
                        if (nativeTempletHelper.layoutParams == null) {
                            nativeTempletHelper.layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                            nativeTempletHelper.activity.addContentView(nativeTempletHelper.container,
                                    nativeTempletHelper.layoutParams);
                        }
                        //加载
                        if (NativeTempletHelper.instance == null) {
                            NativeTempletHelper.instance = new NativeTempletHelper();
                        }
                        NativeTempletHelper loader = NativeTempletHelper.instance;
                        LogUit.d("NativeTempletActivity", "loadAd");
                        // Any previous express view is destroyed and the container emptied before
                        // a new load, so repeated calls do not stack old views.
                        VivoNativeExpressView expressView = loader.expressView;
                        if (expressView != null) {
                            expressView.destroy();
                            loader.container.removeAllViews();
                        }
                        AdParams.Builder builder = new AdParams.Builder((String) AdConfig.getInstance().get(loader.adIdKey));
                        // The width comes from the helper's nativeExpressWidth field, and the
                        // fetch timeout is 1000 ms.
                        builder.setVideoPolicy(1);
                        builder.setNativeExpressWidth(loader.nativeExpressWidth);
                        builder.setFetchTimeout(1000);
                        loader.nativeExpressAd = new UnifiedVivoNativeExpressAd(loader.activity, builder.build(),
                                loader.expressAdListener);
                        loader.nativeExpressAd.loadAd();
                    }
                }
            }, 0);
        }
    }

    /**
     * interstitialShowType 0 selects an image ad and 1 a video ad. Any other value builds no
     * params and loads nothing.
     */
    public void showInterstitialAd(final Activity activity) {
        LogUit.d("AdManager", "showInterstitialAd");
        if (isAdShowDate) {
            if (InterstitialHelper.instance == null) {
                InterstitialHelper.instance = new InterstitialHelper();
            }
            InterstitialHelper interstitialHelper = InterstitialHelper.instance;
            LogUit.d("InterstitialActivity", "initAd");
            interstitialHelper.activity = activity;
            int showType = (Integer) AdConfig.getInstance().get("interstitialShowType");
            if (showType == 0) {
                LogUit.d("InterstitialActivity", "initImageAdParams");
                // Unlike the banner and reward params, these are rebuilt on every call, so a
                // changed interstitialId takes effect next time.
                interstitialHelper.imageAdParams =
                        new AdParams.Builder((String) AdConfig.getInstance().get("interstitialId")).build();
            } else if (showType == 1) {
                LogUit.d("InterstitialActivity", "initVideoAdParams");
                interstitialHelper.videoAdParams =
                        new AdParams.Builder((String) AdConfig.getInstance().get("interstitialId")).build();
            }
            if (InterstitialHelper.instance == null) {
                InterstitialHelper.instance = new InterstitialHelper();
            }
            InterstitialHelper loader = InterstitialHelper.instance;
            LogUit.d("InterstitialActivity", "loadAd");
            int loadType = (Integer) AdConfig.getInstance().get("interstitialShowType");
            if (loadType == 0) {
                LogUit.d("InterstitialActivity", "loadImgAd");
                // A new interstitial object replaces the previous one on each call. On the image
                // path the media listener is attached after loadAd is called.
                loader.interstitialAd = new UnifiedVivoInterstitialAd(loader.activity, loader.imageAdParams,
                        loader.adListener);
                loader.interstitialAd.loadAd();
                loader.interstitialAd.setMediaListener(loader.mediaListener);
            } else if (loadType == 1) {
                LogUit.d("InterstitialActivity", "loadVieoAd");
                loader.interstitialAd = new UnifiedVivoInterstitialAd(loader.activity, loader.videoAdParams,
                        loader.adListener);
                // On the video path the media listener is attached before loadVideoAd is called.
                loader.interstitialAd.setMediaListener(loader.mediaListener);
                loader.interstitialAd.loadVideoAd();
            }
        }
    }

    /**
     * This path is not gated by isAdShowDate. The helper's activity is replaced on every call, and
     * showRewardVideoAd later shows the ad on that activity.
     */
    public void loadRewardVideoAd(final Activity activity, final int delayTime) {
        LogUit.d("AdManager", "loadRewardVideoAd: delayTime = " + delayTime);
        //初始化
        RewardVideoHelper rewardVideoHelper = RewardVideoHelper.getInstance();
        LogUit.d("RewardVideoActivity", "initAd");
        rewardVideoHelper.activity = activity;
        LogUit.d("RewardVideoActivity", "initAdParams");
        // The reward params are built once from rewardVideoId and reused by later loads.
        if (rewardVideoHelper.adParams == null) {
            rewardVideoHelper.adParams =
                    new AdParams.Builder((String) AdConfig.getInstance().get("rewardVideoId")).build();
        }
        if (rewardVideoHelper.handler == null) {
            rewardVideoHelper.handler = new Handler(Looper.getMainLooper());
        }
        // The helper loads with the given delay; showRewardVideoAd relies on its isLoaded flag
        // afterwards.
        RewardVideoHelper.getInstance().loadAd(delayTime);//加载
    }


}
