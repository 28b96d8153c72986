package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** Stand-in for the vivo ad SDK (outside code, not served by any registry). No ad service is reached: an ad's view, a placeholder that names its ad id. */
public class VivoNativeExpressView extends TextView {

    public VivoNativeExpressView(Context context, String posId) {
        super(context);
        setText("AD " + posId);
        setTextColor(Color.BLACK);
        setBackgroundColor(0xFFFFD54F);
        setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
    }

    public void destroy() {
    }
}
