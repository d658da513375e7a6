/*
 * Completes a pending target-app lookup in GuideManager. A valid entity with a non-empty app id is
 * cached and handed to every queued callback. Otherwise the callbacks fail, with code 1 for an
 * invalid app and code 2 plus the request message when the request itself fails. The queue is
 * emptied after either outcome.
 */
package app.bridge;

import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.entity.AppInfoEntity;


/**
 * 目标应用信息请求回调
 */
public class TargetAppInfoCallback implements GuideRequester.ResultCallback {
    public final GuideManager guideManager;
    public final String appId;

    @Override
    @MainThread
    public void onSuccess(@NonNull Object obj) {
        AppInfoEntity appInfoEntity = (AppInfoEntity) obj;
        // An invalid entity, or one without an app id, leaves the cached info as it was. By
        // contrast, onFailure clears the cached info.
        if (!TextUtils.isEmpty(appInfoEntity.appId) && appInfoEntity.isValid()) {
            this.guideManager.cachedAppInfo = appInfoEntity;
            AppBrandLogger.d("_MG_Data.guide", "fetchTargetAppInfo: fetch Target Meta.succeed");
            for (ResultCallback2<AppInfoEntity> onSuccess : this.guideManager.pendingCallbacks) {
                onSuccess.onSuccess(appInfoEntity);
            }
        } else {
            for (ResultCallback2<AppInfoEntity> onFailure : this.guideManager.pendingCallbacks) {
                onFailure.onFailure(1, this.appId + " is not valid app");
            }
        }
        this.guideManager.pendingCallbacks.clear();
    }

    public TargetAppInfoCallback(GuideManager guideManager, String appId) {
        this.guideManager = guideManager;
        this.appId = appId;
    }

    @Override
    @MainThread
    public void onFailure(String message, Throwable th) {
        this.guideManager.cachedAppInfo = null;
        AppBrandLogger.w("_MG_Data.guide", "fetchTargetAppInfo: fetch Target Meta.failed");
        for (ResultCallback2<AppInfoEntity> onFailure : this.guideManager.pendingCallbacks) {
            onFailure.onFailure(2, message);
        }
        this.guideManager.pendingCallbacks.clear();
    }
}
