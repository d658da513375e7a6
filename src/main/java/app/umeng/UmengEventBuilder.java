/*
 * Builds one analytics event fluently: of creates a builder for an event id, the setters fill a
 * string map, and send reports it through MobclickAgent using the Application held by
 * ActivityStack. send only logs a warning until UmengAgent has initialized.
 */
package app.umeng;

import android.os.Build;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import app.base2.ActivityStack;
import app.base2.AppConstants;
import app.device.Logger;

public class UmengEventBuilder {

    public static final String tagUmeng = "UMAgent";
    public String eventId;
    /**
     * Keys are unique, so a later setter overwrites an earlier value; setDeviceInfo and setModel
     * share KEY_MODEL.
     */
    public Map<String, String> params = new HashMap<>();

    public static final String KEY_DURATION = "duration";
    public static final String KEY_LOCAL_SERVICE_ALIVE = "isLocalServiceAlive";
    public static final String KEY_WALLPAPER_SERVICE_ALIVE = "isWallPaperServiceAlive";
    public static final String KEY_SPEND = "spend";
    public static final String KEY_MODEL = "model";
    public static final String KEY_SYSTEM_VERSION = "systemVersion";
    public static final String KEY_FROM = "from";

    /**
     * 以事件名称创建
     */
    public static UmengEventBuilder of(String eventId) {
        return new UmengEventBuilder(eventId);
    }

    public UmengEventBuilder(String eventId) {
        this.eventId = eventId;
    }

    public void send() {
        if (!UmengAgent.initialized) {
            Logger.warn(AppConstants.TAG, tagUmeng, "初始化未初始化或失败");
            return;
        }
        // An empty map selects the onEvent overload that takes only the id.
        if (params.size() > 0) {
            // ActivityStack.setApplication must have run first, otherwise the context passed here
            // is null.
            MobclickAgent.onEvent(ActivityStack.getApplication(), this.eventId, params);
        } else {
            MobclickAgent.onEvent(ActivityStack.getApplication(), eventId);
        }
        Logger.info(tagUmeng, "上传统计：", eventId, params);
    }

    public UmengEventBuilder addParam(String key, String value) {
        // A null or empty key or value is dropped silently, unlike setModel and setFrom, which
        // store whatever they are given.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
        return this;
    }

    /**
     * 设置消耗的时长
     */
    public UmengEventBuilder setDuration(int duration) {
        params.put(KEY_DURATION, String.valueOf(duration));
        return this;
    }

    public UmengEventBuilder setModel(String model) {
        params.put(KEY_MODEL, model);
        return this;
    }

    public UmengEventBuilder setFrom(String from) {
        params.put(KEY_FROM, from);
        return this;
    }

    public UmengEventBuilder setDeviceInfo() {
        params.put(KEY_MODEL, Build.MODEL);
        params.put(KEY_SYSTEM_VERSION, Build.VERSION.RELEASE);
        return this;
    }
}
