/*
 * Timer task that turns a press held past 500 ms into a long click on the pressed span. It reads
 * the press time, the view's screen position at press and the timer from the shared public fields
 * of ClickableLinkMovementMethod.
 */
package ralleto;

import android.widget.TextView;

import java.util.TimerTask;

public class ClickCheckTask extends TimerTask {

    public final TextView textView;

    public final CustomClickableSpan span;

    public final ClickableLinkMovementMethod touchMethod;

    public ClickCheckTask(ClickableLinkMovementMethod touchMethod, TextView textView, CustomClickableSpan span) {
        this.touchMethod = touchMethod;
        this.textView = textView;
        this.span = span;
    }

    @Override
    public void run() {
        if(System.currentTimeMillis() - touchMethod.downTime > 500) {
            if (touchMethod.pressTimer != null) {
                // Cancelling the timer from inside its own task stops further ticks, so the long
                // click is posted at most once per press.
                touchMethod.pressTimer.cancel();
            }
            int[] location = new int[2];
            textView.getLocationOnScreen(location);
            int curX = location[0];
            int curY = location[1];

            // Held for over 500 ms without the view moving: treat as a long press
            if(Math.abs((curX - touchMethod.downX)) < 30 &&  Math.abs((curY - touchMethod.downY)) < 30) {
                // post moves onLongClick from the timer thread onto the view's UI thread.
                textView.post(new Runnable() {
                    @Override
                    public void run() {
                        span.onLongClick(textView);
                    }
                });
            }
        }
    }

}
