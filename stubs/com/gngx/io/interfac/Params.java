package com.gngx.io.interfac;

/**
 * Stand-in for the plugin host's Params: the values the host sets before it starts the plugin.
 * Left unset here, as when the app runs on its own.
 */
public class Params {
    /** The host's app id; only logged. */
    public static String aid;
    /** Path of the plugin apk the host loaded; when set, UiUtils.loadDrawable reads its art from it. */
    public static String filePluginApk;
}
