package ralleto;

import android.view.View;

/**
 * A span that ClickableLinkMovementMethod hands a tap (onClick) or a press held over 500 ms
 * (onLongClick).
 */
public interface CustomClickableSpan {
    void onClick(View view);

    void onLongClick(View view);
}
