/*
 * Holds the host app's settings in final fields copied from an EPConfig.Builder: the host calls
 * the builder's setters in any order, then build(), and hands the result on (BaseApplication
 * passes it to EPManager.init). Nothing is checked or filled in beyond Java's own defaults, so a
 * setter never called leaves its getter returning null, 0 or false. BaseApplication sets only the
 * app id, app name, channel, game scheme, reward-video id, AppLog start settings and process
 * callback, so everything else stays at those defaults.
 */
package com.bytedance.pangolin.empower;

import com.bykv.vk.openvk.TTVfConfig;
import com.bytedance.pangolin.empower.ad.callback.AdVideoEventCallback;
import com.bytedance.sdk.openadsdk.TTAdConfig;

import ub6b8.ub6b8.ucdcc.InitConfig;
import com.bytedance.pangolin.empower.appbrand.callback.IMiniProcessCallback;
import com.bytedance.pangolin.empower.applog.IApplog;

/**
 * The host app's settings for the mini-program and reward-video layer, handed to EPManager.init.
 * Made with EPConfig.Builder.
 */
public class EPConfig {

    /**
     * Each field is final and set once in the constructor; the object-typed ones hold the same
     * references the builder held, so callbacks and SDK configs are shared with whoever passed
     * them in.
     */
    private final String appId;
    private final String appName;
    private final String hostAppName;
    private final String channel;
    private final int versionCode;
    private final String gameScheme;
    private final String authorities;
    private final String excitingVideoId;
    private final boolean debug;
    private final boolean enableEvent;
    private final boolean hideFeedbackMenu;
    private final boolean hideShareMenu;
    /**
     * Width and height come in pairs set together by expressViewAcceptedSize and
     * imageAcceptedSize; there is no range check, so 0 (the default) or a negative value passes
     * through unchanged.
     */
    private final int expressViewAcceptedWidth;
    private final int expressViewAcceptedHeight;
    private final int imageAcceptedWith;
    private final int imageAcceptedHeight;
    private final IApplog applog;
    private final IMiniProcessCallback iMiniProcessCallback;
    private final AdVideoEventCallback adVideoEventCallback;
    private final TTAdConfig ttAdConfig;
    private final TTVfConfig ttVfConfig;
    private final InitConfig applogInitConfig;

    /**
     * Package-private, so code outside this package gets a config only through Builder.build();
     * the builder's fields are read at this moment, so changing the builder afterwards does not
     * alter a config already made.
     */
    EPConfig(Builder builder) {
        appId = builder.appId;
        appName = builder.appName;
        hostAppName = builder.hostAppName;
        channel = builder.channel;
        versionCode = builder.versionCode;
        gameScheme = builder.gameScheme;
        authorities = builder.authorities;
        excitingVideoId = builder.excitingVideoId;
        debug = builder.debug;
        enableEvent = builder.enableEvent;
        hideFeedbackMenu = builder.hideFeedbackMenu;
        hideShareMenu = builder.hideShareMenu;
        expressViewAcceptedWidth = builder.expressViewAcceptedWidth;
        expressViewAcceptedHeight = builder.expressViewAcceptedHeight;
        imageAcceptedWith = builder.imageAcceptedWith;
        imageAcceptedHeight = builder.imageAcceptedHeight;
        applog = builder.applog;
        iMiniProcessCallback = builder.iMiniProcessCallback;
        adVideoEventCallback = builder.adVideoEventCallback;
        ttAdConfig = builder.ttAdConfig;
        ttVfConfig = builder.ttVfConfig;
        applogInitConfig = builder.applogInitConfig;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getHostAppName() {
        return hostAppName;
    }

    public String getChannel() {
        return channel;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getGameScheme() {
        return gameScheme;
    }

    public String getAuthorities() {
        return authorities;
    }

    public String getExcitingVideoId() {
        return excitingVideoId;
    }

    /**
     * This flag and the three below are false unless the matching builder setter was called with
     * true.
     */
    public boolean isDebug() {
        return debug;
    }

    public boolean isEnableEvent() {
        return enableEvent;
    }

    public boolean isHideFeedbackMenu() {
        return hideFeedbackMenu;
    }

    public boolean isHideShareMenu() {
        return hideShareMenu;
    }

    public int getExpressViewAcceptedWidth() {
        return expressViewAcceptedWidth;
    }

    public int getExpressViewAcceptedHeight() {
        return expressViewAcceptedHeight;
    }

    public int getImageAcceptedWith() {
        return imageAcceptedWith;
    }

    public int getImageAcceptedHeight() {
        return imageAcceptedHeight;
    }

    public IApplog getApplog() {
        return applog;
    }

    /**
     * Returns what Builder.miniProcessCallback was given; in BaseApplication that is
     * MiniProcessCallbackImpl's shared instance.
     */
    public IMiniProcessCallback getiMiniProcessCallback() {
        return iMiniProcessCallback;
    }

    public AdVideoEventCallback getAdVideoEventCallback() {
        return adVideoEventCallback;
    }

    // The reward-video SDK's start settings, in whichever of its two forms the host ships.
    public TTAdConfig getTtAdConfig() {
        return ttAdConfig;
    }

    /**
     * Null unless ttVfConfig was set; nothing here requires either this or ttAdConfig to be
     * present.
     */
    public TTVfConfig getTtVfConfig() {
        return ttVfConfig;
    }

    // The AppLog SDK's start settings, when the host has not started AppLog itself.
    public InitConfig getApplogInitConfig() {
        return applogInitConfig;
    }

    /**
     * Mutable and unsynchronized, so fill it from one thread and then call build(); each setter
     * returns this so calls chain, and calling one twice keeps only the last value.
     */
    public static class Builder {
        /**
         * Start as null, 0 or false until a setter writes them.
         */
        private String appId;
        private String appName;
        private String hostAppName;
        private String channel;
        private int versionCode;
        private String gameScheme;
        private String authorities;
        private String excitingVideoId;
        private boolean debug;
        private boolean enableEvent;
        private boolean hideFeedbackMenu;
        private boolean hideShareMenu;
        private int expressViewAcceptedWidth;
        private int expressViewAcceptedHeight;
        private int imageAcceptedWith;
        private int imageAcceptedHeight;
        private IApplog applog;
        private IMiniProcessCallback iMiniProcessCallback;
        private AdVideoEventCallback adVideoEventCallback;
        private TTAdConfig ttAdConfig;
        private TTVfConfig ttVfConfig;
        private InitConfig applogInitConfig;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder hostAppName(String hostAppName) {
            this.hostAppName = hostAppName;
            return this;
        }

        public Builder channel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder versionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder gameScheme(String gameScheme) {
            this.gameScheme = gameScheme;
            return this;
        }

        public Builder authorities(String authorities) {
            this.authorities = authorities;
            return this;
        }

        public Builder excitingVideoId(String excitingVideoId) {
            this.excitingVideoId = excitingVideoId;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder enableEvent(boolean enableEvent) {
            this.enableEvent = enableEvent;
            return this;
        }

        public Builder hideFeedbackMenu(boolean hideFeedbackMenu) {
            this.hideFeedbackMenu = hideFeedbackMenu;
            return this;
        }

        public Builder hideShareMenu(boolean hideShareMenu) {
            this.hideShareMenu = hideShareMenu;
            return this;
        }

        /**
         * Writes both halves at once; expressViewAcceptedSize(600, 0), for example, stores width
         * 600 and height 0 exactly as given.
         */
        public Builder expressViewAcceptedSize(int width, int height) {
            this.expressViewAcceptedWidth = width;
            this.expressViewAcceptedHeight = height;
            return this;
        }

        /**
         * Read back through getImageAcceptedWith and getImageAcceptedHeight.
         */
        public Builder imageAcceptedSize(int width, int height) {
            this.imageAcceptedWith = width;
            this.imageAcceptedHeight = height;
            return this;
        }

        public Builder applog(IApplog applog) {
            this.applog = applog;
            return this;
        }

        public Builder miniProcessCallback(IMiniProcessCallback callback) {
            this.iMiniProcessCallback = callback;
            return this;
        }

        public Builder adVideoEventCallback(AdVideoEventCallback callback) {
            this.adVideoEventCallback = callback;
            return this;
        }

        public Builder ttAdConfig(TTAdConfig ttAdConfig) {
            this.ttAdConfig = ttAdConfig;
            return this;
        }

        public Builder ttVfConfig(TTVfConfig ttVfConfig) {
            this.ttVfConfig = ttVfConfig;
            return this;
        }

        /**
         * BaseApplication passes new InitConfig(appId, channel) here, reusing the same strings it
         * gives appId and channel.
         */
        public Builder applogInitConfig(InitConfig applogInitConfig) {
            this.applogInitConfig = applogInitConfig;
            return this;
        }

        /**
         * Makes a new EPConfig on every call, so one builder can yield several configs, and those
         * built earlier keep their values when the builder changes later.
         */
        public EPConfig build() {
            return new EPConfig(this);
        }
    }
}
