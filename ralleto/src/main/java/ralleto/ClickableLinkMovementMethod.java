/*
 * Movement method that turns touches on CustomClickableSpan ranges into clicks and long presses.
 * ACTION_DOWN over a span records the press time and the view's screen position and starts a 100
 * ms ClickCheckTask timer that may fire the long click; ACTION_UP cancels it and clicks only if
 * the press lasted under 500 ms. Its four public fields are the state ClickCheckTask reads.
 */
package ralleto;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.Timer;

public class ClickableLinkMovementMethod extends LinkMovementMethod {
    public long downTime;
    public int downX, downY;
    public Timer pressTimer;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        // Moves, cancels and other actions go to LinkMovementMethod as they are, so only DOWN and
        // UP reach the span logic.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return super.onTouchEvent(widget, buffer, event);
        }
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Turns view coordinates into layout coordinates by removing padding and adding scroll, so
        // the offset lookup below finds the character under the finger.
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        CustomClickableSpan[] link = buffer.getSpans(off, off, CustomClickableSpan.class);
        CustomClickableSpan curSpan = null;
        if (link.length != 0) {
            // When spans overlap at the offset, only the first one returned is used.
            curSpan = link[0];
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    final int[] location = new int[2];
                    widget.getLocationOnScreen(location);
                    downX = location[0];
                    downY = location[1];

                    downTime = System.currentTimeMillis();

                    // A press that never saw its UP here still has a timer; end it first.
                    if (pressTimer != null) {
                        pressTimer.cancel();
                    }
                    pressTimer =  new Timer();
                    pressTimer.schedule(new ClickCheckTask(this, widget, curSpan), 0, 100);
                    break;
                case MotionEvent.ACTION_UP:{
                    if(pressTimer != null) {
                        pressTimer.cancel();
                    }
                    long upTime = System.currentTimeMillis();
                    // Example: an UP 300 ms after DOWN clicks; an UP at 700 ms does not, that
                    // press having been left to the timer's long-press check. The click goes to
                    // the span under the lifted finger.
                    if(upTime - downTime < 500) {
                        curSpan.onClick(widget);
                    }
                    break;
                }
            }
        } else {
            // Touches outside a span end any pending long press, clear the selection and return
            // false, leaving the event to the view.
            if (pressTimer != null) {
                pressTimer.cancel();
            }
            Selection.removeSelection(buffer);
            return false;
        }

        return true;
    }
}
