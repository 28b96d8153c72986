/*
 * Robolectric tests of the launch flow: the sizes shown on screen, the consent dialog and floating
 * icon, agreeing, disagreeing, exiting, and picture-in-picture. Each test launches MainActivity
 * afresh. Consent persistence is checked by counting shown dialogs across a second launch: a
 * stored consent means no new dialog appears.
 */
package com.jaltafen.simplesdk.privacy;

import static org.junit.Assert.*;
import static ralleto.ViewFinder.findText;
import static ralleto.ViewFinder.latestDialog;

import android.app.Dialog;
import android.app.PictureInPictureParams;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.Rational;
import android.view.View;
import android.widget.TextView;

import com.jaltafen.ralleto.plugin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

import ralleto.PrivacyDialogView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // RalleToManager.privacyIcon is static and outlives a test, so it is cleared here; the
        // launch then sets it anew, as the first test checks.
        RalleToManager.privacyIcon = null;
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView.
     */
    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void launchShowsSizesConsentDialogAndIcon() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Resources system = Resources.getSystem();
        // The labels show the display width and height, and the status bar height looked up by its
        // framework dimen name.
        assertEquals("w = " + system.getDisplayMetrics().widthPixels, text(activity, R.id.tv_w));
        assertEquals("h = " + system.getDisplayMetrics().heightPixels, text(activity, R.id.tv_h));
        int barId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        assertEquals("Bar = " + activity.getResources().getDimensionPixelSize(barId), text(activity, R.id.tv_bar));

        // latestDialog idles the main looper first, so work queued during launch has run before
        // the window is searched.
        View consent = latestDialog();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(findText(consent, "温馨提示", true));
        // Partial match, because the link text sits inside a longer sentence.
        assertNotNull(findText(consent, "《用户协议》与《隐私政策》", false));
        assertNotNull(findText(consent, "不同意", true));
        // An exact match, so "同意" does not hit "不同意".
        assertNotNull(findText(consent, "同意", true));
        assertTrue(RalleToManager.privacyIcon.isAttachedToWindow());
    }

    @Test
    public void agreeStoresConsentSoALaterLaunchShowsNoDialog() {
        Robolectric.setupActivity(MainActivity.class);
        Dialog consent = ShadowDialog.getLatestDialog();
        findText(latestDialog(), "同意", true).performClick();
        assertFalse(consent.isShowing());

        // The same count after a relaunch shows that the stored consent kept a second consent
        // dialog from appearing.
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.setupActivity(MainActivity.class);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void disagreeShowsNotAgreedCardWhoseAgreeStoresConsent() {
        Robolectric.setupActivity(MainActivity.class);
        Dialog consent = ShadowDialog.getLatestDialog();
        findText(latestDialog(), "不同意", true).performClick();
        assertFalse(consent.isShowing());

        Dialog notAgreed = ShadowDialog.getLatestDialog();
        View card = latestDialog();
        assertTrue(notAgreed.isShowing());
        // The exit button's third ancestor is the card itself, which shows that the not-agreed
        // card is a PrivacyDialogView.
        assertTrue(((View) findText(card, "退出游戏", true).getParent().getParent().getParent()) instanceof PrivacyDialogView);
        findText(card, "同意并继续", true).performClick();
        assertFalse(notAgreed.isShowing());

        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.setupActivity(MainActivity.class);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void exitGameClosesTheCardAndEndsTheProcess() {
        Robolectric.setupActivity(MainActivity.class);
        findText(latestDialog(), "不同意", true).performClick();
        Dialog notAgreed = ShadowDialog.getLatestDialog();
        TextView exit = findText(latestDialog(), "退出游戏", true);

        SecurityManager old = System.getSecurityManager();
        // Throwing from checkExit turns System.exit into an exception the test can catch. The
        // empty checkPermission allows everything else, including restoring the old manager in
        // finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            exit.performClick();
            // Reached only if the click returned without calling exit.
            fail("the process did not exit");
        } catch (SecurityException e) {
            // The exit status, 0, is carried in the exception message.
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(old);
        }
        // The card was dismissed before exit was called, since nothing runs after the exception.
        assertFalse(notAgreed.isShowing());
    }

    @Test
    public void pictureInPictureButtonAndAnimatorListener() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Before the button is pressed, the animator callback leaves the activity out of
        // picture-in-picture and creates no params.
        activity.pipAnimatorListener.onAnimationEnd(null);
        assertFalse(activity.isInPictureInPictureMode());
        assertNull(activity.pipParams);

        // The button enters picture-in-picture with a 3:7 aspect ratio and the whole display as
        // the source hint.
        activity.findViewById(R.id.edt_sure).performClick();
        assertTrue(activity.isInPictureInPictureMode());
        int w = activity.getResources().getDisplayMetrics().widthPixels;
        int h = activity.getResources().getDisplayMetrics().heightPixels;
        PictureInPictureParams params = activity.pipParams.build();
        assertEquals(new Rational(3, 7), params.getAspectRatio());
        assertEquals(new Rect(0, 0, w, h), params.getSourceRectHint());

        // After that, the end callback resets the ratio to the display's own width:height.
        activity.pipAnimatorListener.onAnimationEnd(null);
        assertEquals(new Rational(w, h), activity.pipParams.build().getAspectRatio());
    }
}
