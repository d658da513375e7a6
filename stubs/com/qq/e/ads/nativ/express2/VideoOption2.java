// Stand-in for the GDT (com.qq.e) ad SDK: play settings of a template (express) video.
package com.qq.e.ads.nativ.express2;

public class VideoOption2 {
    public enum AutoPlayPolicy { WIFI, ALWAYS, NEVER }

    /**
     * These settings are only stored and nothing here reads them, while the SDK applies them to
     * playback.
     */
    AutoPlayPolicy autoPlayPolicy = AutoPlayPolicy.WIFI;
    boolean autoPlayMuted;
    boolean detailPageMuted;
    int maxVideoDuration;
    int minVideoDuration;

    public static class Builder {
        private final VideoOption2 option = new VideoOption2();

        public Builder setAutoPlayPolicy(AutoPlayPolicy policy) {
            option.autoPlayPolicy = policy;
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            option.autoPlayMuted = muted;
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            option.detailPageMuted = muted;
            return this;
        }

        public Builder setMaxVideoDuration(int seconds) {
            option.maxVideoDuration = seconds;
            return this;
        }

        public Builder setMinVideoDuration(int seconds) {
            option.minVideoDuration = seconds;
            return this;
        }

        public VideoOption2 build() {
            return option;
        }
    }
}
