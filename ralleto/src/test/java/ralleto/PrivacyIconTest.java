/*
 * Robolectric tests of the floating privacy icon: a ball that drags, opens and closes a menu on
 * tap, places that menu by corner, and loads its art from assets or a plugin APK. Each test starts
 * from a fresh MainActivity, whose launch stores the icon in RalleToManager.privacyIcon. Touches
 * are sent straight to the icon view at raw coordinates, and native graphics lets bitmap pixels
 * tell which image is shown.
 */
package ralleto;

import static org.junit.Assert.*;
import static ralleto.ViewFinder.findText;
import static ralleto.ViewFinder.latestDialog;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.gngx.io.interfac.Params;
import com.jaltafen.ralleto.plugin.R;
import com.jaltafen.simplesdk.privacy.MainActivity;
import com.jaltafen.simplesdk.privacy.RalleToManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrivacyIconTest {
    // The placeholder art's colours: the ball and the menu background of each corner.
    static final int BALL = 0xFF1E88E5, BELOW_RIGHT = 0xFFFFF3D6, BELOW_LEFT = 0xFFFCE4EC, ABOVE_RIGHT = 0xFFE3F2FD,
            ABOVE_LEFT = 0xFFE8F5E9;

    MainActivity activity;
    PrivacyPopupView icon;

    @Before
    public void setUp() {
        // Cleared before the launch, so privacyIcon holds this test's icon.
        RalleToManager.privacyIcon = null;
        activity = Robolectric.setupActivity(MainActivity.class);
        // The icon shown during launch; tests that show it again must reread the field.
        icon = RalleToManager.privacyIcon;
    }

    @After
    public void tearDown() {
        // Params.filePluginApk is static, so a path left set here would reach later tests.
        Params.filePluginApk = null;
    }

    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; the last argument, 0, is the meta state.
        icon.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    void tap() {
        // A down and an up at one point with no move make a tap; idling runs whatever the tap
        // posted.
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_UP, 10, 10);
        ViewFinder.idle();
    }

    /** Presses at (10, 10), moves by dx to start a drag, then to (x, y), and lets go. */
    void drag(float dx, float x, float y) {
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        // The first move, by dx, decides whether this is a drag; the second move places the ball.
        touch(MotionEvent.ACTION_MOVE, 10 + dx, 10);
        touch(MotionEvent.ACTION_MOVE, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    static int colourOf(Drawable drawable) {
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 6); // above the ball's word
    }

    @Test
    public void ballShowsDragsAndTapTogglesTheMenu() {
        assertTrue(icon.isAttachedToWindow());
        assertEquals(BALL, colourOf(icon.iconView.getDrawable()));

        // A drag from (10, 10) to (60, 90) puts the ball at x 50 and y 80 less 20 dp, and leaves
        // the menu closed.
        drag(icon.touchSlop, 60, 90);
        assertEquals(50, icon.layoutParams.x);
        assertEquals(80 - UiUtils.dpToPx(20), icon.layoutParams.y);
        assertEquals(View.GONE, icon.popLayout.getVisibility());

        // Each tap toggles the menu; closing it also detaches it from the window.
        tap();
        assertEquals(View.VISIBLE, icon.popLayout.getVisibility());
        assertTrue(icon.popLayout.isAttachedToWindow());
        tap();
        assertEquals(View.GONE, icon.popLayout.getVisibility());
        assertFalse(icon.popLayout.isAttachedToWindow());
    }

    @Test
    public void menuItemsOpenTheirPages() {
        // The launch's icon has three items; shown again with the last argument true, it has four.
        assertEquals(3, icon.popLayout.getChildCount());
        RalleToManager.showPrivacyIcon(activity, 0, 0, 0, true, true);
        icon = RalleToManager.privacyIcon;
        tap();
        // Each pair is an item's title and a piece of text found on the page it opens.
        String[][] items = {{"用户协议", "协议全文见"}, {"隐私协议", "政策全文见"}, {"联系方式", "客服网站"}, {"更多精彩", "活动页"}};
        assertEquals(items.length, icon.popLayout.getChildCount());
        for (int i = 0; i < items.length; i++) {
            icon.popLayout.getChildAt(i).performClick();
            View page = latestDialog();
            assertNotNull(items[i][0], findText(page, items[i][0], true));
            assertNotNull(items[i][1], findText(page, items[i][1], false));
        }
    }

    @Test
    public void showingTheIconAgainDismissesTheOneBefore() {
        tap();
        // The edt_sure2 button shows the icon again. The old ball and its open menu are detached,
        // and the new ball sits at 25 dp, 40 dp.
        activity.findViewById(R.id.edt_sure2).performClick();
        ViewFinder.idle();
        PrivacyPopupView again = RalleToManager.privacyIcon;
        assertNotSame(icon, again);
        assertFalse(icon.isAttachedToWindow());
        assertFalse(icon.popLayout.isAttachedToWindow());
        assertTrue(again.isAttachedToWindow());
        assertEquals(UiUtils.dpToPx(25), again.layoutParams.x);
        assertEquals(UiUtils.dpToPx(40), again.layoutParams.y);
    }

    @Test
    public void loadDrawableReadsThePluginApkWhenItIsSet() throws Exception {
        File apk = File.createTempFile("plugin", ".apk");
        apk.deleteOnExit();
        // A temporary APK: a zip holding one green 8x8 PNG at assets/privacy_icon.png.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/privacy_icon.png"));
            zip.write(ViewFinder.png(8, 8, Color.GREEN));
        }
        // With no plugin path set, the ball art is read from the app's own assets.
        assertEquals(BALL, colourOf(UiUtils.loadDrawable(activity, "privacy_icon.png")));
        Params.filePluginApk = apk.getPath();
        // With the path set, the same name is read from the APK.
        assertEquals(Color.GREEN, colourOf(UiUtils.loadDrawable(activity, "privacy_icon.png")));
        // A name missing from the APK gives a BitmapDrawable with no bitmap rather than null.
        assertNull(((BitmapDrawable) UiUtils.loadDrawable(activity, "tip_agree_icon.png")).getBitmap());
    }

    @Test
    public void tapOrDragIsDecidedAtHalfTheTouchSlop() {
        // half is touchSlop / 2 rounded up. With a touchSlop of 8, half is 4: a 3-pixel move is
        // still a tap, and a 4-pixel move starts a drag.
        int half = (int) Math.ceil(icon.touchSlop / 2);
        int x = icon.layoutParams.x;
        // Both moves stay below half, so the release counts as a tap: the menu opens and x is
        // unchanged.
        drag(half - 1, 10 + half - 1, 10);
        assertEquals(View.VISIBLE, icon.popLayout.getVisibility());
        assertEquals(x, icon.layoutParams.x);

        // This tap closes the menu that the short move opened.
        tap();
        // A move of exactly half starts a drag, and releasing at (70, 10) ends with x at 60.
        drag(half, 70, 10);
        assertEquals(View.GONE, icon.popLayout.getVisibility());
        assertEquals(60, icon.layoutParams.x);
    }

    @Test
    public void noDragWhileTheMenuIsOpenOrTheBallIsNotMovable() {
        int x = icon.layoutParams.x;
        tap();
        // While the menu is open, a long move neither moves the ball nor closes the menu.
        drag(icon.touchSlop, 200, 200);
        assertEquals(x, icon.layoutParams.x);
        assertEquals(View.VISIBLE, icon.popLayout.getVisibility());

        tap();
        // When not movable, the ball ignores drags even with the menu closed.
        icon.setMovable(false);
        drag(icon.touchSlop, 200, 200);
        assertEquals(x, icon.layoutParams.x);
    }

    @Test
    public void menuOpensTowardTheRoomAtEachCorner() {
        // The ball's size in pixels, used in both the ball and menu positions below.
        int ball = UiUtils.dpToPx(32.5f);
        int[] colours = {BELOW_RIGHT, BELOW_LEFT, ABOVE_RIGHT, ABOVE_LEFT};
        for (int position = 0; position < 4; position++) {
            // Positions 0 to 3 are the corners: odd puts the ball on the right, and 2 or 3 puts it
            // at the bottom. It sits 25 dp from the side and 40 dp from the top or bottom edge.
            RalleToManager.showPrivacyIcon(activity, position, 0, 0, true, false);
            icon = RalleToManager.privacyIcon;
            int x = icon.layoutParams.x, y = icon.layoutParams.y;
            boolean right = position % 2 == 1, bottom = position >= 2;
            assertEquals(right ? UiUtils.getScreenWidth(activity) - ball - UiUtils.dpToPx(25) : UiUtils.dpToPx(25), x);
            assertEquals(bottom ? UiUtils.getScreenHeight() - ball - UiUtils.dpToPx(40) : UiUtils.dpToPx(40), y);

            tap();
            WindowManager.LayoutParams menu = (WindowManager.LayoutParams) icon.popLayout.getLayoutParams();
            // Each corner's menu has its own background colour, read from a pixel.
            assertEquals("corner " + position, colours[position], colourOf(icon.popLayout.getBackground()));
            // The menu opens toward the free space. On the right it ends at the ball's right edge;
            // otherwise it starts at x. At the bottom it ends above the ball; otherwise it starts
            // below the ball.
            assertEquals(right ? x - icon.popLayout.getMeasuredWidth() + ball : x, menu.x);
            assertEquals(bottom ? y - icon.popLayout.getMeasuredHeight() : y + ball, menu.y);
            // The second tap closes the menu before the next corner is shown.
            tap();
        }
    }
}
