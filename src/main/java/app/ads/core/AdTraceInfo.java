/*
 * Describes where one ad came from, for tracing. It holds a trace id, the platform and source with
 * each one's ad id, the scene name, and an optional AdInfo from the third-party SDK. Instances are
 * made only through Builder, whose build() copies all seven values in through private setters.
 * toString() turns the set values into a JSON object string.
 */
package app.ads.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import adsdk.platform.common.api.AdInfo;

public class AdTraceInfo {
    /**
     * 广告在平台上的id
     */
    private String platformAdId;

    /**
     * 广告在源头上的id
     */
    private String sourceAdId;

    /**
     * 广告场景名称
     */
    private String scene;

    /**
     * 广告平台
     */
    private String platform;

    /**
     * 广告来源
     */
    private String source;

    /**
     * 广告链路ID
     */
    private String traceId;

    /**
     * 三方, 附加信息
     */
    private AdInfo atAdInfo;

    public String getTraceId() {
        return traceId;
    }
    public String getPlatform() {
        return platform;
    }
    public String getSource() {
        return source;
    }
    public String getScene() {
        return scene;
    }
    /**
     * Null when the builder was not given an AdInfo.
     */
    public AdInfo getAtAdInfo() {
        return atAdInfo;
    }

    public String getPlatformAdId() {
        return platformAdId;
    }

    public String getSourceAdId() {
        return sourceAdId;
    }

    /**
     * Only non-empty strings are written, since TextUtils.isEmpty treats null and "" alike, so an
     * absent value leaves its key out rather than writing null. Example: traceId "t1", source ""
     * and everything else null gives {"adTraceId":"t1"}. The AdInfo is put as its own toString
     * text, so it appears as a quoted string, not as a nested object.
     */
    @NonNull
    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(traceId)) {
                jsonObject.put("adTraceId", traceId);
            }
            if (!TextUtils.isEmpty(source)) {
                jsonObject.put("adSource", source);
            }
            if (!TextUtils.isEmpty(sourceAdId)) {
                jsonObject.put("adSourceAdId", sourceAdId);
            }
            if (!TextUtils.isEmpty(platform)) {
                jsonObject.put("adPlatform", platform);
            }
            if (!TextUtils.isEmpty(platformAdId)) {
                jsonObject.put("adPlatformAdId", platformAdId);
            }
            if (!TextUtils.isEmpty(scene)) {
                jsonObject.put("adScene", scene);
            }

            if (null != atAdInfo) {
                jsonObject.put("atAdInfo", atAdInfo.toString());
            }
        } catch (JSONException e) {
            // After a JSONException, the keys put before the failure stay in the object and are
            // still returned, so the method never returns null.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Setter order does not matter, and unset values stay null and are left out by toString.
     * Calling build() again gives a new instance holding the builder's current values.
     */
    public static class Builder {
        private String platformAdId;
        private String sourceAdId;
        private String scene;
        private String platform;
        private String source;
        private String traceId;
        private AdInfo atAdInfo;

        public Builder platformAdId(String platformAdId) {
            this.platformAdId = platformAdId;
            return this;
        }

        public Builder sourceAdId(String sourceAdId) {
            this.sourceAdId = sourceAdId;
            return this;
        }

        public Builder source(String source) {
            this.source = source;
            return this;
        }

        public Builder platform(String platform) {
            this.platform = platform;
            return this;
        }

        public Builder scene(String scene) {
            this.scene = scene;
            return this;
        }

        public Builder traceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public Builder atAdInfo(AdInfo atAdInfo) {
            this.atAdInfo = atAdInfo;
            return this;
        }

        public AdTraceInfo build() {
            AdTraceInfo adTraceInfo = new AdTraceInfo();
            adTraceInfo.setSource(source);
            adTraceInfo.setSourceAdId(sourceAdId);
            adTraceInfo.setPlatform(platform);
            adTraceInfo.setPlatformAdId(platformAdId);
            adTraceInfo.setScene(scene);
            adTraceInfo.setAtAdInfo(atAdInfo);
            adTraceInfo.setTraceId(traceId);
            return adTraceInfo;
        }
    }

    /**
     * The private setters return the value they assigned; build() does not use it.
     */
    private String setTraceId(String traceId) {
        this.traceId = traceId;
        return traceId;
    }

    private String setPlatform(String platform) {
        this.platform = platform;
        return platform;
    }

    private String setSource(String source) {
        this.source = source;
        return source;
    }

    private String setScene(String scene) {
        this.scene = scene;
        return scene;
    }

    private AdInfo setAtAdInfo(AdInfo atAdInfo) {
        this.atAdInfo = atAdInfo;
        return atAdInfo;
    }

    private String setPlatformAdId(String platformAdId) {
        this.platformAdId = platformAdId;
        return platformAdId;
    }

    private String setSourceAdId(String sourceAdId) {
        this.sourceAdId = sourceAdId;
        return sourceAdId;
    }
}
