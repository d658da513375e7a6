/*
 * Detects which ad SDK is on the classpath by reflection and initializes it with the matching
 * config from EPConfig. AdDependImpl.createPlayer uses the same two presence checks, so both keep
 * the same preference for the TTAdConfig SDK.
 */
package ad.empower.host;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.bykv.vk.openvk.TTVfSdk;
import com.bytedance.pangolin.empower.EPConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.tt.miniapphost.AppbrandContext;

public class AdSdkInitializer {
    public static boolean isVfConfigPresent() {
        try {
            // This only loads the class by name. A ClassNotFoundException means the SDK is absent,
            // and its stack trace is printed every time the check runs.
            Class.forName("com.bykv.vk.openvk.TTVfConfig");
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isAdConfigPresent() {
        try {
            Class.forName("com.bytedance.sdk.openadsdk.TTAdConfig");
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void initAdSdk(EPConfig ePConfig) {
        try {
            Log.d("tma_empower_ad", "init ad ======== TTAdsdk 开始初始化");
            Application application = AppbrandContext.getInst().getApplicationContext();
            AdLog.logDebug("tma_empower_ad", "context ==null? " + (application == null));
            // The branches are exclusive. When both SDKs are present only TTAdSdk is initialized,
            // and a null config for the chosen SDK skips initialization without trying the other
            // SDK.
            if (isAdConfigPresent()) {
                if (ePConfig.getTtAdConfig() != null) {
                    TTAdSdk.init(application, ePConfig.getTtAdConfig());
                }
            } else if (isVfConfigPresent()) {
                if (ePConfig.getTtVfConfig() != null) {
                    TTVfSdk.init(application, ePConfig.getTtVfConfig());
                }
            }
            // A missing exciting-video id is only logged, and setup continues.
            if (TextUtils.isEmpty(ePConfig.getExcitingVideoId())) {
                AdLog.logError("tma_empower_ad", "激励视频id为空，请设置激励视频id  EPConfig.excitingVideoId");
            }
        } catch (Exception e) {
            AdLog.logDebug("tma_empower_ad", "init ad ======== exception");
            e.printStackTrace();
        }
    }
}
