/*
 * Holds the settings read at SDK start-up, filled through the nested Builder and copied into a
 * fresh InitConfig by build(). Builder mirrors every field of the outer class one for one, so a
 * new setting needs a field in both classes, a setter and a line in build(). Fields stay public
 * and mutable after build(), and nothing here validates them; SdkEntry later rejects an empty
 * appKey.
 */
package app.sdk.init;

import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class InitConfig {
    public static final int STYLE_PRIMARY = 1;
    public static final int STYLE_SECONDARY = 2;
    /**
     * Defaults to "" here but to null in Builder; SdkEntry refuses to start with either.
     */
    public String appKey = "";
    @DrawableRes
    public int iconRes = -1;
    public String brand;
    public boolean showCloseButton = true;
    public int layoutId;
    public String appName;
    public String headline;
    public String logoUrl;
    public String title;
    public String pageUrl;
    public String linkTitleA;
    public String linkTitleB;
    public String userAgreementUrl;
    public String privacyUrl;
    public String channel;
    /**
     * Left at 0 on a directly constructed InitConfig; only configs made by build() get Builder's
     * 10000 default.
     */
    public float timeout;
    public String primaryLabel;
    public String secondaryLabel;
    public String policyUrl;
    public String subtitle;
    public boolean logEnabled;
    public int sortOrder;
    public boolean testMode;
    public String sdkVersion;
    public boolean autoDismiss;
    public String channelId;
    public int orientation;

    /**
     * SOURCE retention drops the annotation at compile time, so it cannot be read at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConfigFlag {
    }

    /**
     * Each setter stores its argument and returns this, so calls chain in any order and a later
     * call for a field overwrites an earlier one. For example, setHeadline("a") followed by
     * setHeadlineAndLogo("b", url) leaves headline as "b".
     */
    public static class Builder {
        public String appKey;
        @DrawableRes
        public int iconRes = -1;
        public String brand;
        public boolean showCloseButton = true;
        public int layoutId;
        public String appName;
        public String headline;
        public String logoUrl;
        public String title;
        public String pageUrl;
        public String linkTitleA;
        public String linkTitleB;
        public String userAgreementUrl;
        public String privacyUrl;
        public String channel;
        /**
         * Kept when setTimeout is never called; this class does not fix the unit.
         */
        public float timeout = 10000.0f;
        public String primaryLabel;
        public String secondaryLabel;
        public String policyUrl;
        public String subtitle;
        public boolean logEnabled;
        public int sortOrder;
        public boolean testMode;
        public String sdkVersion;
        public boolean autoDismiss;
        public String channelId;
        public int orientation;

        public Builder setAppKey(String key) {
            this.appKey = key;
            return this;
        }

        public Builder setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public Builder setLogEnabled(boolean enabled) {
            this.logEnabled = enabled;
            return this;
        }

        public Builder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder setTestMode(boolean testMode) {
            this.testMode = testMode;
            return this;
        }

        public Builder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        /**
         * Takes a drawable resource id; leaving it unset keeps -1.
         */
        public Builder setIconRes(@DrawableRes int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder setShowCloseButton(boolean showCloseButton) {
            this.showCloseButton = showCloseButton;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setBrand(String brand) {
            this.brand = brand;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setHeadline(String headline) {
            this.headline = headline;
            return this;
        }

        /**
         * Writes two fields at once, and passing null clears either of them.
         */
        public Builder setHeadlineAndLogo(String headline, String logoUrl) {
            this.headline = headline;
            this.logoUrl = logoUrl;
            return this;
        }

        public Builder setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleAndPageUrl(String title, String pageUrl) {
            this.title = title;
            this.pageUrl = pageUrl;
            return this;
        }

        public Builder setPageUrl(String pageUrl) {
            this.pageUrl = pageUrl;
            return this;
        }

        /**
         * linkA goes to linkTitleA and linkB goes to linkTitleB, so swapping the arguments swaps
         * the stored titles.
         */
        public Builder setLinkTitles(String linkA, String linkB) {
            this.linkTitleA = linkA;
            this.linkTitleB = linkB;
            return this;
        }

        public Builder setUserAgreementUrl(String url) {
            this.userAgreementUrl = url;
            return this;
        }

        public Builder setPrivacyUrl(String url) {
            this.privacyUrl = url;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setTimeout(@FloatRange(from = 1.0, to = 10000.0) float timeout) {
            this.timeout = timeout;
            return this;
        }

        /**
         * primary fills primaryLabel and secondary fills secondaryLabel, with no check that either
         * one is set.
         */
        public Builder setLabels(String primary, String secondary) {
            this.primaryLabel = primary;
            this.secondaryLabel = secondary;
            return this;
        }

        public Builder setPolicyUrl(String url) {
            this.policyUrl = url;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder setSortOrder(int sortOrder) {
            this.sortOrder = sortOrder;
            return this;
        }

        /**
         * Copies every Builder field into a new InitConfig, so each call returns an independent
         * object and later Builder changes do not reach configs that were already built. String
         * fields share references, but strings are immutable, so a shared reference cannot change
         * under a config.
         */
        public InitConfig build() {
            InitConfig config = new InitConfig();
            config.appKey = this.appKey;
            config.logEnabled = this.logEnabled;
            config.autoDismiss = this.autoDismiss;
            config.sdkVersion = this.sdkVersion;
            config.iconRes = this.iconRes;
            config.brand = this.brand;
            config.showCloseButton = this.showCloseButton;
            config.layoutId = this.layoutId;
            config.appName = this.appName;
            config.headline = this.headline;
            config.logoUrl = this.logoUrl;
            config.title = this.title;
            config.pageUrl = this.pageUrl;
            config.linkTitleA = this.linkTitleA;
            config.linkTitleB = this.linkTitleB;
            config.userAgreementUrl = this.userAgreementUrl;
            config.privacyUrl = this.privacyUrl;
            config.channel = this.channel;
            config.timeout = this.timeout;
            config.primaryLabel = this.primaryLabel;
            config.secondaryLabel = this.secondaryLabel;
            config.policyUrl = this.policyUrl;
            config.subtitle = this.subtitle;
            config.channelId = this.channelId;
            config.testMode = this.testMode;
            config.orientation = this.orientation;
            config.sortOrder = this.sortOrder;
            return config;
        }
    }
}
