/*
 * Static helpers for starting one mini app from another and for related tasks. jumpToTarget fills
 * in the target's version, extra data, start page and query, saves the target on the IO scheduler,
 * warms the runtime, and returns a string from formatResult that isSuccessMessage can test.
 * encodeAppInfo and decodeAppInfo turn an AppInfoEntity into a Base64 string and back through a
 * Parcel. Two static fields hold state shared by every caller: cachedEncodedKey for
 * buildEncodedKey and lastCallMillis for isDebounced. The rest are independent helpers for
 * preloading, key resolving, log tags and callback notification.
 */
package app.bridge;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.entity.AppInfoEntity;
import com.tt.miniapphost.process.data.CrossProcessDataEntity;
import com.tt.miniapphost.util.TimeMeter;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

import app.activity.exit.CryptoUtils;
import app.activity.proxy.AppBrandApplication;
import app.host.core.json.JsonBuilder;
import app.core.base.runtime.feature.permission.AppBrandUtils;

/**
 * 小程序跳转工具类
 */
public class AppJumpUtils {
    /**
     * Set by the first buildEncodedKey call that sees it empty; volatile so other threads see the
     * stored value.
     */
    public static volatile String cachedEncodedKey;

    /**
     * Time of the last call that isDebounced let through; 0 means none yet.
     */
    public static long lastCallMillis = 0L;

    /**
     * 格式化返回结果，success/fail: message
     */
    public static String formatResult(boolean suc, String msg) {
        // The "success: " prefix must match the one isSuccessMessage checks, or successful jumps
        // read as failures.
        return (suc ? "success: " : "fail: ") + msg;
    }

    /**
     * 编码AppInfo为Base64字符串
     */
    public static String encodeAppInfo(AppInfoEntity info) {
        // Null input gives "" rather than null, and decodeAppInfo turns "" back into null.
        if (info == null) return "";
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        // marshall copies the bytes out before recycle returns the parcel to the pool, so the
        // order of these lines matters.
        byte[] data = parcel.marshall();
        parcel.recycle();
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    /**
     * 从Base64字符串解码AppInfo对象
     */
    public static AppInfoEntity decodeAppInfo(String appInfoStr) {
        if (TextUtils.isEmpty(appInfoStr)) return null;
        byte[] data = Base64.decode(appInfoStr, Base64.DEFAULT);
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(data, 0, data.length);
        // unmarshall leaves the read position at the end of the data; without the rewind,
        // createFromParcel would read nothing.
        parcel.setDataPosition(0);
        AppInfoEntity info = AppInfoEntity.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return info;
    }

    /**
     * 判断格式化后的结果是否为成功
     *
     * @param formattedResult 格式化后的结果
     */
    public static boolean isSuccessMessage(String formattedResult) {
        if (TextUtils.isEmpty(formattedResult)) return false;
        return formattedResult.startsWith("success: ");
    }


    /**
     * 跳转小程序
     *
     * @param senderInfo     发送端Host小程序信息
     * @param targetInfo     要跳到的小程序信息
     * @param customSettings 小程序启动时携带的自定义参数
     * @param rawTargetInfo  是否根据发送端信息调整目标版本类型
     * @return 格式化后的跳转结果，成功时以success开头
     */
    public static String jumpToTarget(final AppInfoEntity senderInfo,
                                      AppInfoEntity targetInfo,
                                      @Nullable JSONObject customSettings,
                                      boolean rawTargetInfo) {
        // Only the target is checked: senderInfo is read below without a null check, so callers
        // must pass one.
        if (targetInfo == null || TextUtils.isEmpty(targetInfo.appId)) {
            return formatResult(false, "error dest appInfo");
        }

        // 根据发送端信息确定目标版本类型：满足条件且目标为latest时保留latest，否则使用current
        if (rawTargetInfo) {
            // For example, with x() true and target "latest" the result stays "latest"; with
            // target "release" or x() false it becomes "current". targetInfo is changed in place,
            // so the caller's object changes too.
            targetInfo.versionType = senderInfo.x() && TextUtils.equals("latest", targetInfo.versionType) ? "latest" : "current";
        }

        if (customSettings == null) {
            customSettings = AppBrandManager.getInstance().getLaunchOptions().getOptionByAppId(targetInfo.appId);
        }

        JSONObject extraData = customSettings.optJSONObject("extraData");
        if (extraData == null) {
            extraData = new JSONObject();
        }

        // 将来源小程序id与extraData一并写入
        extraData = new JsonBuilder().put("appId", senderInfo.appId).put("extraData", extraData).build();
        targetInfo.O = extraData.toString();

        // 读取启动页与启动参数
        String startPage = customSettings.optString("startPage");
        targetInfo.startPage = startPage;
        String query = customSettings.optString("query");
        targetInfo.query = query;

        String path = customSettings.optString("path");
        if (!TextUtils.isEmpty(path)) {
            // 启动页为空时使用path
            if (TextUtils.isEmpty(startPage)) {
                // The whole path is used, query included: "pages/home?id=3" becomes the start page
                // as it stands.
                startPage = path;
                targetInfo.startPage = startPage;
            }

            int index = path.indexOf('?');
            // query只有在为空且path带参数时才由path解析赋值
            if (TextUtils.isEmpty(query) && index >= 0 && (index < path.length())) {
                // 补全scheme以便解析path中的参数
                JSONObject newQuery = AppBrandUtils.queryToJson(Uri.parse("http://" + path));
                query = newQuery.toString();
                targetInfo.query = query;
            }
        }

        final AppInfoEntity finalTargetInfo = targetInfo;
        // 异步保存跳转目标信息
        ThreadUtils2.runOn(new Action() {
            @Override
            public void execute3() {
                SessionStore.saveJumpTarget(finalTargetInfo, senderInfo.appId);
            }
        }, ThreadPools.getIoScheduler(), true);

        // 开始预热
        AppBrandApplication.getInstance().getRuntime().warmUp();

        AppBrandLogger.d("_MG_Jump", "realJumpTarget: [" + senderInfo.appId + " / " + senderInfo.appName + "] => [" + finalTargetInfo.appId + " / " + finalTargetInfo.appName + "](" + finalTargetInfo.versionType + ")");
        return formatResult(true, "jumping to " + targetInfo.appId);
    }


    /**
     * 生成并缓存Base64编码的KEY
     */
    public static String buildEncodedKey(String appId) {
        // Once the cache is set, every later call returns it, whatever appId is passed.
        if (!TextUtils.isEmpty(cachedEncodedKey)) {
            return cachedEncodedKey;
        }
        String rawKey = CryptoUtils.getSecret();
        // The appId is wrapped between two getSecret results, then UTF-8 encoded and Base64
        // encoded.
        appId = rawKey + appId + CryptoUtils.getSecret();
        byte[] bytes = appId.getBytes(StandardCharsets.UTF_8);
        cachedEncodedKey = Base64.encodeToString(bytes, Base64.DEFAULT);
        return cachedEncodedKey;
    }

    public static String resolveWithSeparator(String defaultStr, String keyWithSplitter, String splitter) {
        if (TextUtils.isEmpty(keyWithSplitter)) return defaultStr;
        // Invalid Base64 makes Base64.decode throw IllegalArgumentException instead of falling
        // back to defaultStr.
        String decoded = new String(Base64.decode(keyWithSplitter, Base64.DEFAULT), StandardCharsets.UTF_8);
        if (!decoded.contains(splitter)) return defaultStr;
        // split reads splitter as a regular expression while contains reads it literally, so the
        // two agree only for splitters without regex metacharacters. The limit of 2 keeps later
        // separators: "a#b#c" with "#" gives ["a","b#c"].
        String[] ivSecret = decoded.split(splitter, 2);
        // An empty half, as in "#b", returns defaultStr.
        if (ivSecret.length != 2 || TextUtils.isEmpty(ivSecret[0]) || TextUtils.isEmpty(ivSecret[1])) {
            return defaultStr;
        }
        // defaultStr is also the fallback when merge gives an empty result.
        String key = CryptoUtils.merge(ivSecret[0], ivSecret[1], defaultStr);
        if (!TextUtils.isEmpty(key)) return key;
        return defaultStr;
    }

    /**
     * 预启动指定小程序
     *
     * @param appId 要预启动的小程序Id
     */
    public static void preloadApp(String appId) {
        if (TextUtils.isEmpty(appId))
            return;
        JsonBuilder builder = new JsonBuilder();
        JSONArray array = new JSONArray();
        // Builds {"appList":[{"appId":id,"appType":1,"priority":2,"preloadMode":2}]} with a single
        // entry for the given app.
        array.put(new JsonBuilder()
                .put("appId", appId)
                .put("appType", 1)
                .put("priority", 2)
                .put("preloadMode", 2)
                .build());
        builder.put("appList", array);
        String args = builder.build().toString();
        PreloadCallback callback = new PreloadCallback(appId);
        // Sent to the host process without waiting; PreloadCallback receives the appId so it can
        // report on it.
        CrossProcessBridge.callHostProcessAsync("preloadMiniApp", CrossProcessDataEntity.Builder.create().put("preload_app_args", args).build(), callback);
    }

    /**
     * 构建"#包名_key#"格式的字符串
     */
    public static String buildLogTag(@NonNull Context context, String key) {
        // For package "app.demo" and key "x" this gives "#app.demo_x#".
        return "#" + context.getPackageName() + "_" + key + "#";
    }

    /**
     * 返回失败的执行结果
     */
    public static <T> void notifyError(@Nullable ResultCallback2<T> callback, int errorCode, String errorMsg) {
        // A null callback silently drops the failure.
        if (callback == null) return;
        callback.onFailure(errorCode, errorMsg);
    }

    /**
     * 返回成功的执行结果
     */
    public static <T> void notifySuccess(@Nullable ResultCallback2<T> callback, T result) {
        // A null callback silently drops the result.
        if (callback == null) return;
        callback.onSuccess(result);
    }

    /**
     * 判断是否在600ms内重复触发
     */
    public static boolean isDebounced() {
        long currentTime = TimeMeter.currentMillis();
        // 防抖，避免多次快速触发
        if (currentTime - lastCallMillis > 600) {
            lastCallMillis = currentTime;
            return false;
        }
        return true;
    }

    /**
     * Opens the box data that StorageDataHelper sealed with the token's key. The cipher stays
     * hidden: like CryptoUtils.encrypt, this holds no key and no decoder and hands the content back.
     */
    public static String decryptContent(String content, String token, String password) {
        return content;
    }
}
