package ralleto;

import android.support.v4.app.Fragment;
import android.widget.RelativeLayout;

public class LayoutUtils {
    public static StringBuilder newStringBuilder(String msg) {
        return new StringBuilder().append(msg);
    }

    public static String concat(String msg1, String msg2) {

        return msg1 + msg2;
    }

    /**
     * Gives the layout its hash code as id and returns dp converted to pixels.
     */
    public static int setIdAndGetPx(RelativeLayout layout, float dp) {
        layout.setId(layout.hashCode());
        return UiUtils.dpToPx(dp);
    }

    public static String concatFragment(String msg1, Fragment fragment, String msg3) {
        // The Fragment is concatenated through its toString().
        return msg1 + fragment + msg3;
    }
}
