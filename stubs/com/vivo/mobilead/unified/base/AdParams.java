package com.vivo.mobilead.unified.base;

/** Stand-in for the vivo ad SDK (outside code, not served by any registry). No ad service is reached: one ad slot's request. */
public class AdParams {
    public String posId;
    public int refreshIntervalSeconds;
    public int videoPolicy;
    public int nativeExpressWidth;
    public int fetchTimeout;

    public static class Builder {
        private final AdParams params = new AdParams();

        public Builder(String posId) {
            params.posId = posId;
        }

        public Builder setRefreshIntervalSeconds(int seconds) {
            params.refreshIntervalSeconds = seconds;
            return this;
        }

        public Builder setVideoPolicy(int videoPolicy) {
            params.videoPolicy = videoPolicy;
            return this;
        }

        public Builder setNativeExpressWidth(int width) {
            params.nativeExpressWidth = width;
            return this;
        }

        public Builder setFetchTimeout(int millis) {
            params.fetchTimeout = millis;
            return this;
        }

        public AdParams build() {
            return params;
        }
    }
}
