package com.vivo.mobilead.manager;

import com.vivo.mobilead.unified.base.VivoAdError;

/** Stand-in for the vivo ad SDK (outside code, not served by any registry). No ad service is reached: how init ends. */
public interface VInitCallback {
    void failed(VivoAdError vivoAdError);

    void suceess();
}
