/*
 * Implements the framework's host callbacks by passing login, share, image loading and image
 * preview on to the callback returned by config.getiMiniProcessCallback(), wrapping share types in
 * adapters on the way. buildConfig assembles the MiniAppConfig from EPConfig values and adds the
 * device id only when AppLog is present. The config field, set by the constructor, is the only
 * state.
 */
package empower.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.pangolin.empower.EPConfig;
import com.bytedance.pangolin.empower.appbrand.share.ShareDialogListenerAdapter;
import com.bytedance.pangolin.empower.appbrand.share.ShareEventListenerAdapter;
import com.bytedance.pangolin.empower.appbrand.share.ShareInfoBean;
import com.tt.option.share.ShareInfoModel;

import java.util.HashMap;
import java.util.List;

import ub6b8.ub6b8.ucdcc.DeviceInfo;
import ad.empower.host.AdLog;
import app.applog.bridge.AppLogManager;
import app.miniapp.host.config.MiniAppConfig;
import app.miniapp.host.ipc.annotation.MiniProcess;
import app.miniapp.loader.AppContext;
import app.loader.ImageRequestBuilder;
import app.share.bridge.ShareItemListener;
import app.share.bridge.ShareResultCallback;

public class HostCallbackDelegate implements AppContext {

    public EPConfig config;

    public HostCallbackDelegate(EPConfig config) {
        this.config = config;
    }

    @Override
    @MiniProcess
    public boolean handleActivityLoginResult(int requestCode, int resultCode, Intent intent) {
        return config.getiMiniProcessCallback().handleActivityLoginResult(requestCode, resultCode, intent);
    }

    @Override
    @NonNull
    public boolean handleActivityShareResult(int requestCode, int resultCode, Intent data) {
        return config.getiMiniProcessCallback().handleActivityShareResult(requestCode, resultCode, data);
    }

    @Override
    public void loadImage(@NonNull Context context, ImageRequestBuilder builder) {
        config.getiMiniProcessCallback().loadImage(context, builder);
    }

    @Override
    @MiniProcess
    public boolean openLoginActivity(@NonNull Activity activity, HashMap<String, Object> bundle) {
        // With no callback configured, a short toast is shown and false tells the caller that no
        // login screen was opened.
        if (config.getiMiniProcessCallback() == null) {
            Toast.makeText(activity, "null", Toast.LENGTH_SHORT).show();
            return false;
        }
        return config.getiMiniProcessCallback().openLoginActivity(activity, bundle);
    }

    @Override
    public boolean startImagePreviewActivity(@NonNull Activity activity, @Nullable String url, @Nullable List<String> rectUrlList, int selectIndex) {
        return config.getiMiniProcessCallback().startImagePreviewActivity(activity, url, rectUrlList, selectIndex);
    }

    @Override
    public MiniAppConfig buildConfig() {
        // Extra parameters keyed by the integers 1008 and 1007, carrying the game scheme and the
        // authorities string.
        SparseArray<String> params = new SparseArray<>();
        params.put(1008, config.getGameScheme());
        params.put(1007, config.getAuthorities());

        // app id 186368 is reported as 99999
        String appId;
        // NetCommonParamsHandler applies the same substitution, so the config and the network
        // parameters report the same aid.
        if (TextUtils.equals(config.getAppId(), "186368")) {
            appId = "99999";
        } else {
            appId = config.getAppId();
        }
        MiniAppConfig.Builder builder;
        // The two builders differ only in setDeviceId; when AppLog is absent the device id is left
        // unset instead of being looked up.
        if (AppLogManager.isAppLogPresent()) {
            String deviceId = DeviceInfo.getDeviceId();
            AdLog.logDebug("tma_empower_game", "device_id:" + deviceId);
            builder = new MiniAppConfig.Builder()
                    .setAppId(appId)
                    .setAppName(config.getAppName())
                    .setParams(params)
                    .setDeviceId(deviceId)
                    .setChannel(config.getChannel());
        } else {
            builder = new MiniAppConfig.Builder()
                    .setAppId(appId)
                    .setAppName(config.getAppName())
                    .setParams(params)
                    .setChannel(config.getChannel());
        }
        return builder.build();
    }

    @Override
    public boolean share(@NonNull Activity activity,
                         ShareInfoModel shareInfo,
                         ShareResultCallback callback) {
        // The framework's ShareResultCallback and ShareInfoModel are wrapped in the host-side
        // adapter and bean types, so the host callback sees only its own types; its boolean result
        // is returned unchanged.
        ShareEventListenerAdapter shareEventListener = new ShareEventListenerAdapter(callback);
        ShareInfoBean shareInfoBean = new ShareInfoBean(shareInfo);
        AdLog.logDebug("tma_empower_game", shareInfoBean.toString());
        return config.getiMiniProcessCallback().share(activity, shareInfoBean, shareEventListener);
    }

    @Override
    public void showShareDialog(@NonNull Activity activity,
                                ShareItemListener listener) {
        // The item listener is wrapped the same way, so the host's dialog reports choices back
        // through it.
        ShareDialogListenerAdapter dialogListener = new ShareDialogListenerAdapter(listener);
        config.getiMiniProcessCallback().showShareDialog(activity, dialogListener);
    }
}
