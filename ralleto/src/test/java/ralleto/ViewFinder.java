package ralleto;

import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;

/**
 * Test helper: finds views by their text and touches text as a finger does.
 */
public class ViewFinder {

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The window of the dialog shown last, laid out. */
    public static View latestDialog() {
        idle();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The first TextView whose text is text, or, with whole false, holds it. */
    public static TextView findText(View view, String text, boolean whole) {
        if (view instanceof TextView) {
            String shown = ((TextView) view).getText().toString();
            if (whole ? shown.equals(text) : shown.contains(text)) {
                return (TextView) view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text, whole);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Sends one touch event of the given action at the middle of part in the TextView. */
    public static void press(TextView textView, String part, int action) {
        int offset = textView.getText().toString().indexOf(part) + part.length() / 2;
        Layout layout = textView.getLayout();
        int line = layout.getLineForOffset(offset);
        float x = textView.getTotalPaddingLeft() + (layout.getPrimaryHorizontal(offset) + layout.getPrimaryHorizontal(offset + 1)) / 2;
        float y = textView.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        long now = SystemClock.uptimeMillis();
        textView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Touches the middle of part in the TextView: a tap, or a press held holdMillis. */
    public static void touch(TextView textView, String part, long holdMillis) throws InterruptedException {
        press(textView, part, MotionEvent.ACTION_DOWN);
        if (holdMillis > 0) {
            Thread.sleep(holdMillis);
        }
        idle();
        press(textView, part, MotionEvent.ACTION_UP);
        idle();
    }

    /** The address of the ACTION_VIEW intent started last, or null. */
    public static String nextOpened() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent != null && Intent.ACTION_VIEW.equals(intent.getAction()) ? intent.getDataString() : null;
    }

    public static String clipboard(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText().toString() : null;
    }

    /** A PNG of width x height pixels, all of one colour. */
    public static byte[] png(int width, int height, int colour) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }
}
