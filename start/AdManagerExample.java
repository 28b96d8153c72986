/*
 * Drives AdManager through a game session under Robolectric and prints a transcript. Every call
 * except showSplashAd is followed by run, which idles the main looper and echoes the ad events
 * logged meanwhile. printAd reports what a container shows and where. The order matters: initAdSdk
 * comes first, then banner, reward video, interstitial, template and splash, whose SplashActivity
 * is built from the intent it started.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalletra.AdManager;
import com.jalletra.BannerAdHelper;
import com.jalletra.NativeTempletHelper;
import com.jalletra.UiHelper;
import com.jalletra.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The README's AdManager example: a game's activity under Robolectric calls initAdSdk and each
 * load / show call, and prints what each put on screen and the ad events it got.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerExample {

    /**
     * The SDK classes here post their callbacks to the main looper, so events reach the log only
     * once the looper runs. With Duration.ZERO only tasks already due run, not delayed ones.
     */
    static void run(String call, Duration time) {
        System.out.println("== " + call);
        shadowOf(Looper.getMainLooper()).idleFor(time);
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.startsWith("on") || item.msg.startsWith("SDKInit")) {
                System.out.println("   event " + item.tag + ": " + item.msg);
            }
        }
        // Clearing makes the next run print only events logged after this one.
        ShadowLog.clear();
    }

    /**
     * Needs the container to carry FrameLayout.LayoutParams and a TextView as child 0, as the
     * placeholder ad view is; otherwise the cast or getText fails.
     */
    static void printAd(String where, FrameLayout container) {
        FrameLayout.LayoutParams at = (FrameLayout.LayoutParams) container.getLayoutParams();
        System.out.println("   on screen: " + where + " shows \"" + ((TextView) container.getChildAt(0)).getText()
                + "\" at top margin " + at.topMargin + " px, left margin " + at.leftMargin + " px");
    }

    @Test
    public void game() {
        Activity game = Robolectric.setupActivity(Activity.class);
        game.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AdManager ads = AdManager.getInstance();

        ads.initAdSdk(game);
        run("initAdSdk", Duration.ZERO);
        System.out.println("   screen " + UiHelper.SCREEN_WIDTH + "x" + UiHelper.SCREEN_HEIGHT + ", portrait "
                + UiHelper.IS_SCREEN_PORTRAIT + ", full screen " + UiHelper.IS_FULL_SCREEN + ", status bar "
                + UiHelper.STATUS_BAR_HEIGHT + ", ads shown " + ads.isAdShowDate);

        ads.showBannerAd(game, 1000);
        // Idles one second so tasks posted with delays up to that run before the banner is
        // inspected.
        run("showBannerAd(game, 1000), then 1 s", Duration.ofSeconds(1));
        printAd("banner", BannerAdHelper.instance.container);

        ads.showRewardVideoAd(game);
        run("showRewardVideoAd before a load", Duration.ZERO);
        // Prints the latest toast's text, which is null if no toast was shown.
        System.out.println("   on screen: toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        ads.loadRewardVideoAd(game, 0);
        run("loadRewardVideoAd(game, 0)", Duration.ZERO);
        ads.showRewardVideoAd(game);
        run("showRewardVideoAd", Duration.ZERO);

        ads.showInterstitialAd(game);
        run("showInterstitialAd", Duration.ZERO);

        ads.showNativeTempletAd(game, 1);
        run("showNativeTempletAd(game, 1)", Duration.ZERO);
        printAd("template ad", NativeTempletHelper.instance.container);

        ads.showSplashAd(game);
        // Holds the intent showSplashAd started; if none was started this is null and the next
        // line throws.
        Intent splash = shadowOf(game).getNextStartedActivity();
        System.out.println("== showSplashAd: starts " + splash.getComponent().getShortClassName()
                + ", the game's activity finishing " + game.isFinishing());
        // setup runs the activity through create, start and resume with that intent.
        SplashActivity splashActivity = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        run("SplashActivity", Duration.ZERO);
        System.out.println("   on screen: splash shows \"" + ((TextView) splashActivity.container.getChildAt(0)).getText() + "\"");
        // Three seconds equals UnifiedVivoSplashAd.SHOW_MILLIS, so its delayed onAdClose can run
        // before the next started activity is read.
        run("3 s later", Duration.ofSeconds(3));
        System.out.println("   then starts " + shadowOf(splashActivity).getNextStartedActivity().getComponent().getClassName());
    }
}
