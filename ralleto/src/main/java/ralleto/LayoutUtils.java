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
     * Gives the layout its hash code as id and returns pxSize converted as dp to pixels, despite
     * the parameter name.
     */
    public static int setIdAndGetPx(RelativeLayout content, float pxSize) {
        content.setId(content.hashCode());
        int cornerRadius = UiUtils.dpToPx(pxSize);
        return cornerRadius;
    }

    public static String concatFragment(String msg1, Fragment mTemporaryCopyFragment, String msg3) {
        // The Fragment is concatenated through its toString().
        return msg1 + mTemporaryCopyFragment + msg3;
    }
}
