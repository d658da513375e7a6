/*
 * Wraps the Umeng analytics SDK: init configures it for the application and registers lifecycle
 * hooks, and the static initialized flag it sets gates every later call here and in
 * UmengEventBuilder. Reporting methods return early with a log line while that flag is false. In
 * debuggable builds init also turns on SDK logging and logs device identifiers once setup has
 * finished.
 */
package app.umeng;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.to.base.common.MachineUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.Map;

import app.base2.AppConstants;
import app.device.Logger;

public class UmengAgent {

    public static final String TAG = "UMAgent";
    /**
     * Becomes true only after every init step succeeds; it stays false if the SDK classes are
     * absent.
     */
    public static boolean initialized;

    /**
     * 手动为友盟SDK进行初始化
     */
    public static void init(Application application, String appkey, String channel) {
        try {
            boolean isDebug = MachineUtils.isDebuggable(application);
            if (isDebug) {
                UMConfigure.setLogEnabled(true);
            }
            UMConfigure.init(application, appkey, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
            // 注册生命周期
            registerLifecycle(application);
            UMConfigure.setProcessEvent(true);
            // Set only after init, lifecycle registration and process-event setup all succeed; any
            // exception other than NoClassDefFoundError propagates and leaves the flag false.
            initialized = true;
            Logger.info(AppConstants.TAG, TAG, "initUmengSDK DONE!", channel);
            // This runs after initialized is true, so getDeviceInfo passes its own check.
            if (isDebug) {
                getDeviceInfo(application);
            }
        } catch (NoClassDefFoundError e) {
            Logger.info(AppConstants.TAG, TAG, "initUmengSDK", "没有集成UmengSDK或缺少相关aar");
            e.printStackTrace();
        }

    }

    /**
     * Each call adds another callback, so calling it twice reports every resume and pause twice;
     * only resume and pause are forwarded to MobclickAgent, and the other callbacks are empty.
     */
    public static void registerLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                MobclickAgent.onResume(activity);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                MobclickAgent.onPause(activity);
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }

    /**
     * Reports a fixed play_music event with four sample attributes, one of them an Integer,
     * through onEventObject.
     */
    public static void logDemoEvent(Context context) {
        if (!initialized) {
            Logger.info(AppConstants.TAG, TAG, "初始化不成功");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("music_type", "popular");
        map.put("singer", "JJ");
        map.put("song_name", "A_Thousand_Years_Later");
        map.put("song_price", 100);
        MobclickAgent.onEventObject(context, "play_music", map);
        Logger.info(AppConstants.TAG, TAG, "onEventObjectDemo", "已上报一条信息", map);
    }

    /**
     * Returns the device id and MAC as a JSON string built by concatenation with no escaping;
     * returns null when not initialized or when either lookup throws, since the catch discards the
     * exception.
     */
    public static String getDeviceInfo(Context context) {
        if (!initialized) {
            Logger.info(AppConstants.TAG, TAG, "初始化不成功");
            return null;
        }
        String json = null;
        try {
            String deviceId = DeviceConfig.getDeviceIdForGeneral(context);
            String mac = DeviceConfig.getMac(context);
            json = "{\"device_id\":\"" + deviceId + "\",\"mac\":\"" + mac + "\"}";
            Logger.info(AppConstants.TAG, TAG, "getDeviceInfo", "设备识别信息", json);
        } catch (Exception e) {
        }
        return json;
    }
}
