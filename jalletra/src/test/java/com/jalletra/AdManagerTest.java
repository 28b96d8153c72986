/*
 * Robolectric tests that drive AdManager from a portrait test activity. They check results through
 * the helpers' public fields, the UiHelper statics, logs by tag and toasts. Each test resets the
 * static singletons, overrides AdConfig values with set before calling initAdSdk, and advances the
 * main looper with idle or idleFor so that posted and delayed work runs.
 */
package com.jalletra;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalletra.activity.SplashActivity;
import com.jaltafen.simplesdk.privacy.MainActivity;
import com.jaltafen.simplesdk.privacy.RalleToManager;
import com.vivo.mobilead.manager.VivoAdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    Activity activity;
    AdManager ads;

    @Before
    public void setUp() {
        // These singletons live in static fields, so without clearing them one test's state would
        // carry into the next.
        AdManager.instance = null;
        AdConfig.instance = null;
        BannerAdHelper.instance = null;
        RewardVideoHelper.instance = null;
        InterstitialHelper.instance = null;
        NativeTempletHelper.instance = null;
        RalleToManager.privacyIcon = null;
        activity = Robolectric.setupActivity(Activity.class);
        // Portrait is the baseline: tests expect IS_SCREEN_PORTRAIT and the portrait banner layout
        // unless they switch orientation.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ads = AdManager.getInstance();
    }

    static void idle() {
        // Runs only the tasks due now; work posted with a delay needs idleFor to advance the
        // clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void set(String key, Object value) {
        AdConfig.getInstance().values.put(key, value);
    }

    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    static String date(int daysFromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        // Builds the adShowDate form. Calendar months count from 0, hence the +1, and the parts
        // carry no zero padding.
        return day.get(Calendar.YEAR) + "." + (day.get(Calendar.MONTH) + 1) + "." + day.get(Calendar.DAY_OF_MONTH);
    }

    @Test
    public void initAdSdkInitsTheSdkAndSetsTheScreenFacts() {
        ads.initAdSdk(activity);
        idle();
        assertTrue(logs("AdManager").contains("SDKInit = suceess"));
        assertEquals("ralleto-media", VivoAdManager.getInstance().adConfig.mediaId);
        assertFalse(VivoAdManager.getInstance().adConfig.customController.isCanUseImsi());

        DisplayMetrics real = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        // Expected from the real display, system bars included, so the two values do not swap with
        // orientation.
        assertEquals(Math.min(real.widthPixels, real.heightPixels), UiHelper.SCREEN_WIDTH);
        assertEquals(Math.max(real.widthPixels, real.heightPixels), UiHelper.SCREEN_HEIGHT);
        assertTrue(UiHelper.IS_SCREEN_PORTRAIT);
        assertFalse(UiHelper.IS_FULL_SCREEN);
        int barId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        assertEquals(activity.getResources().getDimensionPixelSize(barId), UiHelper.STATUS_BAR_HEIGHT);
        assertTrue(ads.isAdShowDate);
        assertNotNull(ads.handler);

        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // A second call recomputes the screen facts, so the landscape request flips the portrait
        // flag.
        ads.initAdSdk(activity);
        assertFalse(UiHelper.IS_SCREEN_PORTRAIT);
    }

    @Test
    public void isFullScreenComesFromTheWindowOrTheSetting() {
        // -1 is a marker: with isFullScreen "true", the test expects initAdSdk to leave the status
        // bar height untouched.
        UiHelper.STATUS_BAR_HEIGHT = -1;
        set("isFullScreen", "true");
        ads.initAdSdk(activity);
        assertTrue(UiHelper.IS_FULL_SCREEN);
        assertEquals(-1, UiHelper.STATUS_BAR_HEIGHT);

        set("isFullScreen", "no");
        // The window flag is set, but "no" still gives false, so the setting overrides the window;
        // "auto" then reads the flag and gives true.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ads.initAdSdk(activity);
        assertFalse(UiHelper.IS_FULL_SCREEN);

        set("isFullScreen", "auto");
        ads.initAdSdk(activity);
        assertTrue(UiHelper.IS_FULL_SCREEN);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        set("isFullScreen", "");
        // An empty setting behaves like "auto": with the flag cleared, the result is false.
        ads.initAdSdk(activity);
        assertFalse(UiHelper.IS_FULL_SCREEN);
    }

    @Test
    public void adShowDateOpensTheGateFromThatDayOn() {
        // Yesterday and today open the gate, tomorrow and a day more than a year ahead keep it
        // closed, and "" opens it.
        String[] dates = {date(-1), date(0), date(1), date(366), ""};
        boolean[] open = {true, true, false, false, true};
        for (int i = 0; i < dates.length; i++) {
            set("adShowDate", dates[i]);
            ads.initAdSdk(activity);
            assertEquals(dates[i], open[i], ads.isAdShowDate);
        }
        set("adShowDate", date(1));
        ads.initAdSdk(activity);
        ads.showBannerAd(activity, 0);
        ads.showInterstitialAd(activity);
        ads.showNativeTempletAd(activity, 1);
        idle();
        // With the gate closed, the show calls create no helpers, even after the looper runs.
        assertNull(BannerAdHelper.instance);
        assertNull(InterstitialHelper.instance);
        assertNull(NativeTempletHelper.instance);
    }

    @Test
    public void bannerContainerThenAfterTheDelayTheBanner() {
        ads.initAdSdk(activity);
        ads.showBannerAd(activity, 2000);
        BannerAdHelper banner = BannerAdHelper.instance;
        assertSame(activity, banner.container.getContext());
        assertNotNull(banner.container.getParent());
        int bannerHeight = UiHelper.dip2px(activity, 57);
        // Portrait bottom placement: the top margin is the long side less 57 dp and the status
        // bar. For example, at density 3 with a 72 px bar, 2400 - 171 - 72 = 2157.
        assertEquals(UiHelper.SCREEN_HEIGHT - bannerHeight - UiHelper.STATUS_BAR_HEIGHT, banner.layoutParams.topMargin);
        assertEquals("ralleto-banner", banner.adParams.posId);
        assertEquals(30, banner.adParams.refreshIntervalSeconds);

        // At 1900 ms the 2000 ms delay has not passed, so the container is still empty; another
        // 200 ms moves the clock past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(0, banner.container.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, banner.container.getChildCount());
        // The test expects the loaded view to be a TextView whose text carries the position id.
        assertTrue(((TextView) banner.container.getChildAt(0)).getText().toString().contains("ralleto-banner"));
    }

    @Test
    public void bannerPositionInPortraitAndLandscape() {
        set("bannerShowPosition", 0);
        ads.initAdSdk(activity);
        ads.showBannerAd(activity, 0);
        // A bannerShowPosition other than 1 puts the portrait banner at the top.
        assertEquals(0, BannerAdHelper.instance.layoutParams.topMargin);

        // Cleared so the landscape call's layout is read from the helper that call creates.
        BannerAdHelper.instance = null;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ads.initAdSdk(activity);
        ads.showBannerAd(activity, 0);
        int bannerHeight = UiHelper.dip2px(activity, 57);
        // In landscape the short side is vertical, so the banner sits at its bottom. The left
        // margin is the long side less the status bar, divided by 3.7 and truncated: for example,
        // (2400 - 72) / 3.7 gives 629.
        assertEquals(UiHelper.SCREEN_WIDTH - bannerHeight, BannerAdHelper.instance.layoutParams.topMargin);
        assertEquals((int) ((UiHelper.SCREEN_HEIGHT - UiHelper.STATUS_BAR_HEIGHT) / 3.7),
                BannerAdHelper.instance.layoutParams.leftMargin);
    }

    @Test
    public void rewardVideoShowsOnceLoadedAndAsksToWaitBefore() {
        ads.initAdSdk(activity);
        // Nothing is loaded yet, so the show only raises the wait toast.
        ads.showRewardVideoAd(activity);
        assertEquals("广告努力准备中，请稍后重试，谢谢！", ShadowToast.getTextOfLatestToast());

        ads.loadRewardVideoAd(activity, 0);
        // Even a 0 ms load is posted, so it runs only when the looper idles.
        idle();
        assertEquals("ralleto-reward", RewardVideoHelper.getInstance().adParams.posId);
        assertTrue(RewardVideoHelper.getInstance().isLoaded);
        // Reset so that a null latest toast proves the loaded show raised none.
        ShadowToast.reset();
        ads.showRewardVideoAd(activity);
        idle();
        assertNull(ShadowToast.getLatestToast());
        assertTrue(logs("RewardVideoActivity").containsAll(List.of("onAdShow", "onRewardVerify", "onAdClose")));
        // Showing cleared isLoaded, so a further show would need another load.
        assertFalse(RewardVideoHelper.getInstance().isLoaded);
    }

    @Test
    public void splashAdThenTheMainActivity() {
        set("splashId", "");
        ads.showSplashAd(activity);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        set("splashId", "ralleto-splash");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Called from the main activity, the splash activity is started and the caller stays,
        // since its class name holds MainActivity.
        ads.showSplashAd(main);
        Intent splash = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertFalse(main.isFinishing());

        SplashActivity splashActivity = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        idle();
        assertTrue(((TextView) splashActivity.container.getChildAt(0)).getText().toString().contains("ralleto-splash"));
        assertFalse(splashActivity.isFinishing());
        // The test expects the splash to close within three seconds and hand over to the main
        // activity, which finishes the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splashActivity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splashActivity.isFinishing());
    }

    @Test
    public void nativeTempletAdReplacesTheOneBefore() {
        ads.initAdSdk(activity);
        ads.showNativeTempletAd(activity, 1);
        idle();
        NativeTempletHelper templet = NativeTempletHelper.instance;
        assertEquals(1, templet.container.getChildCount());
        assertTrue(((TextView) templet.container.getChildAt(0)).getText().toString().contains("ralleto-native-1"));

        // Slot 2 reads nativeTempletId_2. The container still holds one child, so the new ad
        // replaced the old one rather than being added beside it.
        ads.showNativeTempletAd(activity, 2);
        idle();
        assertEquals(1, templet.container.getChildCount());
        assertTrue(((TextView) templet.container.getChildAt(0)).getText().toString().contains("ralleto-native-2"));
    }

    @Test
    public void interstitialShowTypeSelectsImageVideoOrNone() {
        ads.initAdSdk(activity);
        ads.showInterstitialAd(activity);
        idle();
        assertEquals("ralleto-interstitial", InterstitialHelper.instance.imageAdParams.posId);
        // Type 0 takes the image path: image params, image load, then the show callbacks.
        assertEquals(List.of("initAd", "initImageAdParams", "loadAd", "loadImgAd", "onAdReady", "onAdShow", "onAdClose"),
                logs("InterstitialActivity"));

        ShadowLog.clear();
        set("interstitialShowType", 1);
        ads.showInterstitialAd(activity);
        idle();
        assertEquals("ralleto-interstitial", InterstitialHelper.instance.videoAdParams.posId);
        // Type 1 takes the video path, with mediaListener's start and completion logged around the
        // show.
        assertEquals(List.of("initAd", "initVideoAdParams", "loadAd", "loadVieoAd", "onAdReady", "onVideoStart", "onAdShow",
                "onVideoCompletion", "onAdClose"), logs("InterstitialActivity"));

        ShadowLog.clear();
        // Cleared so that the type 2 call leaves a new helper whose ad field can be checked.
        InterstitialHelper.instance = null;
        set("interstitialShowType", 2);
        ads.showInterstitialAd(activity);
        idle();
        assertNull(InterstitialHelper.instance.interstitialAd);
        // With type 2 the helper exists, but no ad object is built and only the first two steps
        // log.
        assertEquals(List.of("initAd", "loadAd"), logs("InterstitialActivity"));
    }
}
