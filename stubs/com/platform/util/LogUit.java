package com.platform.util;

import android.util.Log;

/**
 * Stand-in for the platform's log helper (outside code, not served by any registry): debug lines
 * go to android.util.Log.
 */
public class LogUit {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
