package com.vivo.mobilead.model;

/** Stand-in for the vivo ad SDK (outside code, not served by any registry). No ad service is reached: what the app lets the SDK read. */
public interface VCustomController {
    String getImei();

    boolean isCanUseLocation();

    VLocation getLocation();

    boolean isCanUsePhoneState();

    boolean isCanUseWriteExternal();

    boolean isCanUseAndroidId();

    boolean isCanPersonalRecommend();

    boolean isCanUseImsi();

    boolean isCanUseMac();

    boolean isCanUseIp();

    boolean isCanUseApplist();
}
