/*
 * Fills the shared RedDotConfig from a loaded AppInfoEntity and reports it through the host's
 * callback. Success stores the icon, a fallback slogan of app name plus guide text, and the entity
 * in the GuideManager.
 */
package app.bridge;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tt.miniapphost.entity.AppInfoEntity;
import com.tt.minigame.R;

import app.host.core.util.DisplayUtil;

public class AppInfoLoadCallback extends ResultCallback2 {
    public final GuideCallbackHost callbackHost;
    public final RedDotConfig pageInfo;

    public AppInfoLoadCallback(GuideCallbackHost host, RedDotConfig info) {
        this.callbackHost = host;
        this.pageInfo = info;
    }

    @Override
    public void onSuccess(@NonNull Object result) {
        final AppInfoEntity info = (AppInfoEntity) result;
        pageInfo.tag = info.icon;
        if (TextUtils.isEmpty(pageInfo.slogan)) {
            pageInfo.slogan = info.appName + DisplayUtil.getString(R.string.microapp_g_more_game_guide);
        }
        callbackHost.guideManager.guideAppInfo = info;
        AppJumpUtils.notifySuccess(callbackHost.callback, pageInfo);
    }

    @Override
    public void onFailure(int code, String e) {
        // Failure code 2 is retried with this same callback while the shared counter is below 1.
        // Starting from 0, that allows one retry. After that, pageInfo is reported unchanged.
        if (code == 2 && callbackHost.guideManager.sequence < 1) {
            callbackHost.guideManager.sequence++;
            GuideManager.requestAppInfo(callbackHost.guideManager, pageInfo.targetAppId, this);
        } else {
            AppJumpUtils.notifySuccess(callbackHost.callback, pageInfo);
        }
    }
}
