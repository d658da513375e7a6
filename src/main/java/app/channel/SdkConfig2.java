/*
 * Holds attribution settings assembled by SdkConfigBuilder: create(), chained setters, then
 * build(), which copies every builder field into a new config. ChannelManager reads actionType and
 * channel to choose a channel, and each channel class reads its own ids and keys. toString gives a
 * multi-line log summary in which the two secret fields are masked.
 */
package app.channel;

import androidx.annotation.NonNull;

public final class SdkConfig2 {

    public int actionType;
    public String channel;
    public String jrttAppId;
    public String gdtUserActionSetId;
    public String gdtAppSecretKey;
    public String kshouAppId;
    public String kshouAppName;
    public String pddAppId;
    public String pddAppSecret;

    private SdkConfig2(SdkConfigBuilder builder) {
        actionType = builder.actionType;
        channel = builder.channel;
        jrttAppId = builder.jrttAppId;
        gdtUserActionSetId = builder.gdtUserActionSetId;
        gdtAppSecretKey = builder.gdtAppSecretKey;
        kshouAppId = builder.kshouAppId;
        kshouAppName = builder.kshouAppName;
        pddAppId = builder.pddAppId;
        pddAppSecret = builder.pddAppSecret;
    }

    // 日志中不输出密钥明文
    private static String mask(String secret) {
        // Null and empty values pass through unchanged so the log still shows that nothing was
        // set; any other value, such as "abc", prints as six asterisks.
        return secret == null || secret.isEmpty() ? secret : "******";
    }

    @NonNull
    @Override
    public String toString() {
        String desc;
        // The label only annotates the log line: 1 means API attribution, 2 means SDK attribution,
        // and any other value means no attribution.
        if (actionType == 1) {
            desc = "API归因";
        } else if (actionType == 2) {
            desc = "SDK归因";
        } else {
            desc = "未使用归因";
        }
        StringBuilder builder = new StringBuilder();
        builder.append("actionType:[" + actionType + "(" + desc + ")]");
        builder.append("\n");
        builder.append("channel:[" + channel + "]");
        // Per-channel ids appear only for SDK attribution. For example, actionType 1 prints just
        // the actionType and channel lines.
        if (actionType == 2) {
            builder.append("\njrttAppId:[" + jrttAppId + "]"
                    + "\ngdtUserActionSetId:[" + gdtUserActionSetId + "]"
                    + "\ngdtAppSecretKey:[" + mask(gdtAppSecretKey) + "]"
                    + "\nkshouAppId:[" + kshouAppId + "]"
                    + "\nkshouAppName:[" + kshouAppName + "]"
                    + "\npddAppId:[" + pddAppId + "]"
                    + "\npddAppSecret:[" + mask(pddAppSecret) + "]");
        }
        return builder.toString();
    }

    public static class SdkConfigBuilder {

        public static SdkConfigBuilder create() {
            return new SdkConfigBuilder();
        }

        /**
         * Unlike the other builder fields, actionType is public, so it can be assigned directly
         * without calling setActionType.
         */
        public int actionType;
        private String channel;

        private String jrttAppId;

        private String gdtUserActionSetId;
        private String gdtAppSecretKey;

        private String kshouAppId;
        private String kshouAppName;

        private String pddAppId;
        private String pddAppSecret;

        public SdkConfigBuilder setActionType(int actionType) {
            this.actionType = actionType;
            return this;
        }

        public SdkConfigBuilder setJrttAppId(String appId) {
            this.jrttAppId = appId;
            return this;
        }

        public SdkConfigBuilder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        /**
         * Id and secret are set together; calling this again overwrites both, even with null.
         */
        public SdkConfigBuilder setPddApp(String pddAppId, String pddAppSecret) {
            this.pddAppId = pddAppId;
            this.pddAppSecret = pddAppSecret;
            return this;
        }

        /**
         * Sets the two values the Kshou channel reads; ChannelManager maps that channel name to
         * ChannelTwo.
         */
        public SdkConfigBuilder setKshouApp(String kshouAppId, String kshouAppName) {
            this.kshouAppId = kshouAppId;
            this.kshouAppName = kshouAppName;
            return this;
        }

        /**
         * GdtChannel.init needs both of these values to be non-empty, or it reports a failure.
         */
        public SdkConfigBuilder setGdtAction(String gdtUserActionSetId, String gdtAppSecretKey) {
            this.gdtUserActionSetId = gdtUserActionSetId;
            this.gdtAppSecretKey = gdtAppSecretKey;
            return this;
        }

        /**
         * Each call copies the current builder values into a new config, so later setter calls on
         * the builder do not change configs that were already built.
         */
        public SdkConfig2 build() {
            return new SdkConfig2(this);
        }
    }
}
