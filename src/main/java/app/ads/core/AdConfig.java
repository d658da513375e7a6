/*
 * Carries the settings for one ad request: title and subtitle text, a link, a timeout, a native
 * render style, a background color and a size. Callers fill a Builder with chained calls and then
 * call build(). build() creates a new AdConfig and copies every builder field into it through
 * private setters. Nothing else in the class writes the fields, so a built config cannot be
 * changed from outside. The TYPE_ constants are plain int codes for ad kinds and are not stored in
 * the config.
 */
package app.ads.core;

import androidx.annotation.ColorInt;

import ad.nativerender.style.NativeRenderer2;

@SuppressWarnings("AlibabaLowerCamelCaseVariableNaming")
public class AdConfig {
    /**
     * 闪屏广告
     */
    public final static int TYPE_SPLASH = 2;
    /**
     * 横幅广告
     */
    public final static int TYPE_BANNER = 3;
    /**
     * 原生模板广告
     */
    public final static int TYPE_NATIVE = 4;
    /**
     * 信息流广告
     */
    public final static int TYPE_FEED = 6;
    /**
     * 插屏广告
     */
    public final static int TYPE_INTERSTITIAL = 7;
    /**
     * 激励视频广告
     */
    public final static int TYPE_REWARD = 8;

    /**
     * 广告标题
     */
    private String title;
    /**
     * 广告副标题
     */
    private String subtitle;
    /**
     * 广告链接地址
     */
    private String url;
    /**
     * 超时时间
     */
    private int timeout;
    /**
     * 原生渲染样式配置
     */
    private NativeRenderer2 platformInfo;
    /**
     * 广告背景颜色
     */
    private int backgroundColor;

    /**
     * 广告宽度
     */
    private int width;
    /**
     * 广告高度
     */
    private int height;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns 0 unless the builder was given a timeout; this class fixes no unit for it.
     */
    public int getTimeout() {
        return timeout;
    }

    public NativeRenderer2 getPlatformInfo() {
        return platformInfo;
    }

    /**
     * Returns 0 if never set, which as an ARGB color int means fully transparent.
     */
    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Width and height both stay 0 unless Builder.size was called.
     */
    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * The builder is mutable and can be reused. Each build() copies its current values into a new
     * AdConfig, sharing the NativeRenderer2 by reference, so later setter calls do not change
     * configs already built.
     */
    public static class Builder {
        private String title;
        private String subtitle;
        private String url;
        private int timeout;
        private NativeRenderer2 platformInfo;
        private int backgroundColor;
        private int width;
        private int height;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder subtitle(String subTitle) {
            this.subtitle = subTitle;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder timeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder platformInfo(NativeRenderer2 platformInfo) {
            this.platformInfo = platformInfo;
            return this;
        }

        public Builder backgroundColor(@ColorInt int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /**
         * Sets width and height together; there is no builder call that sets only one of them.
         */
        public Builder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * The setters are called one by one with no checks, so unset strings stay null and unset
         * ints stay 0.
         */
        public AdConfig build() {
            AdConfig adConfig = new AdConfig();
            adConfig.setUrl(url);
            adConfig.setTitle(title);
            adConfig.setPlatformInfo(platformInfo);
            adConfig.setTimeout(timeout);
            adConfig.setBackgroundColor(backgroundColor);
            adConfig.setWidth(width);
            adConfig.setHeight(height);
            adConfig.setSubtitle(subtitle);
            return adConfig;
        }
    }

    /**
     * Each private setter returns the value it just assigned; build() ignores that return value.
     */
    private String setTitle(String title) { return this.title = title; }
    private String setSubtitle(String subtitle) { return this.subtitle = subtitle; }
    private String setUrl(String url) { return this.url = url; }
    private int setTimeout(int timeout) { return this.timeout = timeout; }
    private NativeRenderer2 setPlatformInfo(NativeRenderer2 platformInfo) { return this.platformInfo = platformInfo; }
    private int setWidth(int width) { return this.width = width; }
    private int setHeight(int height) { return this.height = height; }
    private int setBackgroundColor(int backgroundColor) { return this.backgroundColor = backgroundColor; }
}
