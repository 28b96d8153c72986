package com.vivo.mobilead.unified.base;

/** Stand-in for the vivo ad SDK (outside code, not served by any registry). No ad service is reached: a video ad's playback events, each optional. */
public interface MediaListener {
    default void onVideoStart() {
    }

    default void onVideoCompletion() {
    }
}
