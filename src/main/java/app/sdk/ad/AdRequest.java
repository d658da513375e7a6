package app.sdk.ad;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedList;
import java.util.UUID;

import ad.nativerender.style.NativeRenderer2;
import app.data.model.AdConfigItem;
import app.lifecycle.AdConfigHelper;

/**
 * One ad request: the ad position (adId, the key of the configured platform list), the ad type
 * ("10" splash, "11" native, "12" banner, "13" full screen, "14" reward video, "15" draw video)
 * and the platform configs to try. adConfig is the one being tried; adConfigList holds the
 * fallbacks, taken in order by isLoadNext.
 */
public class AdRequest {

    /** Application label, read once by prefetch or on first use. */
    public static String appName;

    public String adType;
    public String adId;
    public String title;
    public boolean preload;
    public int width;
    public int height;
    public int timeout;
    public int backgroundColor;
    public int format;
    public NativeRenderer2 renderer;
    public String traceId;
    /** Report tag that the events of this request carry. */
    public String payload;

    public AdConfigItem adConfig;
    public LinkedList<AdConfigItem> adConfigList;

    public static void prefetch(Context context) {
        if (appName == null && context != null) {
            ApplicationInfo info = context.getApplicationInfo();
            appName = String.valueOf(info.loadLabel(context.getPackageManager()));
        }
    }

    /**
     * Moves to the next configured platform. Returns false when none is left; the current
     * config then stays.
     */
    public boolean isLoadNext() {
        if (adConfigList == null || adConfigList.isEmpty()) {
            return false;
        }
        adConfig = adConfigList.poll();
        return true;
    }

    public boolean hasFallback() {
        return isLoadNext();
    }

    public boolean shouldUseAdManager() {
        return isLoadNext();
    }

    public boolean isSplashFallback() {
        return isLoadNext();
    }

    /**
     * Makes the given config (one that has a cached ad) the current one; the config it replaces
     * goes first in the fallback list.
     */
    public void removeAdConfig(AdConfigItem item) {
        if (adConfigList == null || !adConfigList.remove(item)) {
            return;
        }
        if (adConfig != null) {
            adConfigList.addFirst(adConfig);
        }
        adConfig = item;
    }

    /** A cached ad handed to this request keeps the report tag it was loaded under. */
    public void mergeFrom(AdRequest old) {
        if (TextUtils.isEmpty(payload)) {
            payload = old.payload;
        }
    }

    /** True for a preload: the loaded ad is cached instead of handed to the caller. */
    public boolean isValid() {
        return preload;
    }

    /** Anythink requests carry the request tag in the push-token slot of their reports. */
    public boolean isUsePushToken() {
        return "1".equals(getPlatform());
    }

    public String getPlatform() {
        return adConfig == null ? "" : adConfig.getPlatform();
    }

    public String getPlatformType() {
        return getPlatform();
    }

    /** Ad unit id of the current platform. */
    public String getCodeId() {
        return adConfig == null ? null : adConfig.getPosId();
    }

    public String getRequestTag() {
        return getCodeId();
    }

    public String getSlotId() {
        return getCodeId();
    }

    public String getRequestId() {
        return getCodeId();
    }

    public String getAdUnitId() {
        return getCodeId();
    }

    public String getAppId() {
        return adConfig == null ? null : adConfig.getAppId();
    }

    public String getGdtAppId() {
        return getAppId();
    }

    public String getExt() {
        return adConfig == null ? null : adConfig.getExt();
    }

    public String getConfigJson() {
        return getExt();
    }

    /** "styleType" of the config's ext JSON; 0 when absent. */
    public int getStyleType() {
        String ext = getExt();
        if (TextUtils.isEmpty(ext)) {
            return 0;
        }
        try {
            return new JSONObject(ext).optInt("styleType");
        } catch (JSONException e) {
            return 0;
        }
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getPosId() {
        return adId;
    }

    public String getAdSceneId() {
        return adId;
    }

    public String getScene() {
        return adId;
    }

    public String getSubAdType() {
        return adType;
    }

    public String getSceneId() {
        return adType;
    }

    public String getChannel() {
        return getPlatform();
    }

    public String getTraceId() {
        return traceId;
    }

    public String getTitle() {
        return title;
    }

    public String getAppName() {
        return appName;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getExpressWidth() {
        return width;
    }

    public float getExpressHeight() {
        return height;
    }

    public int getImageWidth() {
        return width;
    }

    public int getImageHeight() {
        return height;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getFormat() {
        return format;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public NativeRenderer2 getRenderer() {
        return renderer;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    @Override
    public String toString() {
        return "AdRequest{adType=" + adType + ", adId=" + adId + ", title=" + title + ", platform=" + getPlatform()
                + ", codeId=" + getCodeId() + ", preload=" + preload + ", traceId=" + traceId + "}";
    }

    public static class AdRequestBuilder {
        private final AdRequest request = new AdRequest();

        public AdRequestBuilder(String adType) {
            request.adType = adType;
        }

        public AdRequestBuilder setAdId(String adId) {
            request.adId = adId;
            return this;
        }

        public AdRequestBuilder setPosId(String posId) {
            request.adId = posId;
            return this;
        }

        public AdRequestBuilder setTitle(String title) {
            request.title = title;
            return this;
        }

        public AdRequestBuilder setPreload(boolean preload) {
            request.preload = preload;
            return this;
        }

        public AdRequestBuilder setWidth(int width) {
            request.width = width;
            return this;
        }

        public AdRequestBuilder setHeight(int height) {
            request.height = height;
            return this;
        }

        public AdRequestBuilder setTimeout(int timeout) {
            request.timeout = timeout;
            return this;
        }

        public AdRequestBuilder setBackgroundColor(int backgroundColor) {
            request.backgroundColor = backgroundColor;
            return this;
        }

        public AdRequestBuilder setAdFormat(int format) {
            request.format = format;
            return this;
        }

        public AdRequestBuilder setPlatformInfo(NativeRenderer2 renderer) {
            request.renderer = renderer;
            return this;
        }

        /**
         * Takes the platform list configured for the ad id: the first entry is tried first, the
         * rest are the fallbacks. Without a list the request has no platform.
         */
        public AdRequest build() {
            request.traceId = UUID.randomUUID().toString();
            request.payload = AdEventReporter.getReportTag();
            LinkedList<AdConfigItem> list = AdConfigHelper.getInstance().loadAdList(request.adId);
            if (list != null && !list.isEmpty()) {
                request.adConfigList = new LinkedList<>(list);
                request.adConfig = request.adConfigList.poll();
            }
            if (appName == null) {
                prefetch(app.base2.ActivityStack.getApplication());
            }
            return request;
        }
    }
}
