/*
 * Keeps the guide (red-dot) configuration and the app info of the guide's target app. fetchGuide
 * requests guide data and stores it as currentGuide. When that data names a target app, it
 * resolves the app through requestAppInfo. requestAppInfo answers from the cached entry, then from
 * the manager's app info map, or else queues the callback behind a single request. getGuide
 * prefers lastGuide, the guide last committed or advanced, over currentGuide. advanceGuide is
 * marked for the UI thread.
 */
package app.bridge;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import app.activity.proxy.AppBrandApplication;

import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.entity.AppInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class GuideManager {
    public final AppBrandManager cache;
    public final List<ResultCallback2<AppInfoEntity>> pendingCallbacks;
    public int sequence;
    /**
     * Holds the showRedDot flag of the last successful fetch, not whether a fetch is running;
     * advanceGuide consumes it.
     */
    public boolean fetching;
    public volatile AppInfoEntity cachedAppInfo, guideAppInfo;
    public volatile RedDotConfig currentGuide, lastGuide;

    public GuideManager(AppBrandManager manager) {
        this.cache = manager;
        this.pendingCallbacks = new ArrayList<>();
    }

    public static void requestAppInfo(final GuideManager guideManager, String appId, final ResultCallback2 callback) {
        // A request for the current mini app's own id fails with code 1.
        if (TextUtils.equals(AppBrandApplication.getInstance().getAppInfo().appId, appId)) {
            callback.onFailure(1, "target is self");
        } else {
            AppInfoEntity cached = guideManager.cachedAppInfo;
            if (cached != null && TextUtils.equals(cached.appId, appId)) {
                callback.onSuccess(cached);
            } else {
                AppInfoWrapper wrapper = guideManager.cache.getAppInfoMap().get(appId);
                if (wrapper != null && wrapper.appInfo != null && TextUtils.equals(appId, wrapper.appInfo.appId)) {
                    callback.onSuccess(guideManager.cachedAppInfo = wrapper.appInfo);
                } else if (guideManager.pendingCallbacks.isEmpty()) {
                    guideManager.pendingCallbacks.add(callback);
                    GuideRequester.requestAppInfo(appId, new TargetAppInfoCallback(guideManager, appId));
                } else {
                    guideManager.pendingCallbacks.add(callback);
                }
            }
        }
    }

    @Nullable
    public RedDotConfig getGuide() {
        if (this.lastGuide != null) {
            return this.lastGuide;
        }
        if (this.currentGuide != null) {
            return this.currentGuide;
        }
        return RedDotConfig.getEmpty();
    }

    @Nullable
    public AppInfoEntity getGuideAppInfo() {
        return this.guideAppInfo;
    }

    public void fetchGuide(final ResultCallback2<RedDotConfig> callback) {
        // Cleared before the request, so advanceGuide does nothing until a new successful result
        // arrives.
        this.fetching = false;
        GuideRequester.requestGuideData(new GuideRequester.ResultCallback() {

            @Override
            public void onSuccess(Object data) {
                RedDotConfig config = (RedDotConfig) data;
                AppBrandLogger.d("_MG_Data.guide", "fetchGuide: ", String.valueOf(config));
                GuideManager.this.fetching = config.showRedDot;
                GuideManager.this.guideAppInfo = null;
                if (!TextUtils.isEmpty(config.targetAppId)) {
                    // requestAppInfo may answer synchronously from cache, so the callback can run
                    // before currentGuide is updated below.
                    GuideManager.requestAppInfo(GuideManager.this, config.targetAppId, new AppInfoLoadCallback(new GuideCallbackHost(GuideManager.this, callback), config));
                } else {
                    AppJumpUtils.notifySuccess(callback, config);
                }
                GuideManager.this.currentGuide = config;
                // A valid config is committed at once and becomes lastGuide.
                if (config.valid) {
                    GuideManager.this.commitGuide();
                }
            }

            @Override
            public void onFailure(String err, Throwable e) {
                GuideManager.this.fetching = false;
                RedDotConfig config = RedDotConfig.getEmpty();
                GuideManager.this.currentGuide = config;
                // A failure is reported as success with the empty config, so callers never see an
                // error here.
                AppJumpUtils.notifySuccess(callback, config);
            }
        });
    }

    @UiThread
    public boolean advanceGuide() {
        // Returns false unless the last fetch asked to show the red dot. After one success it
        // returns false again until the next fetch.
        if (!this.fetching) {
            return false;
        }
        this.fetching = false;
        this.lastGuide = this.currentGuide;
        this.currentGuide = RedDotConfig.getEmpty();
        GuideRequester.clearGuideData();
        return true;
    }

    public void commitGuide() {
        this.lastGuide = this.currentGuide;
    }


}
