package com.jalletra;

import android.app.Activity;
import android.content.Intent;

import com.jaltafen.simplesdk.privacy.MainActivity;
import com.platform.util.LogUit;

public class ComHelper {

    /**
     * Starts the app's main activity; as with the splash, the calling activity is finished unless
     * its class name holds MainActivity.
     */
    public static void jumpMainActivity(Activity activity) {
        LogUit.d("ComHelper", "jumpActivity: activity = " + activity + ", go = " + MainActivity.class);
        activity.startActivity(new Intent(activity, MainActivity.class));
        if (!activity.getClass().getName().contains("MainActivity")) {
            activity.finish();
        }
    }
}
