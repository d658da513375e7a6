package app.bridge;

import com.bytedance.miniapp.StreamDownloadPkgRequester;
import com.tt.miniapphost.entity.AppInfoEntity;
import com.tt.miniapphost.entity.PreLoadAppEntity;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@kotlin.Metadata(bv = {1, 0, 3}, d1 = "\0V\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010$\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0007\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0004\n\u0002\u0010\t\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\r\b\u0007\u0018\0 12\u00020\u0001:\u000212B+\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0014\u0010\u0004\u001a\u0010\u0012\u0004\u0012\u00020\u0006\u0012\u0004\u0012\u00020\u0006\u0018\u00010\u0005\u0012\u0006\u0010\u0007\u001a\u00020\b\u00a2\u0006\u0002\u0010\tJ\u0006\u0010\u001c\u001a\u00020\u001dJ\u0006\u0010\u001e\u001a\u00020\u001dJ\u0016\u0010\u001f\u001a\u00020\u001d2\u0006\u0010 \u001a\u00020\u000b2\u0006\u0010!\u001a\u00020\"J\u0006\u0010#\u001a\u00020\u0013J\u000e\u0010$\u001a\u00020\u000b2\u0006\u0010%\u001a\u00020&J\u000e\u0010'\u001a\u00020\u001d2\u0006\u0010(\u001a\u00020\u0013J\u0006\u0010)\u001a\u00020\u001dJ\u0006\u0010*\u001a\u00020\u001dJ\u0006\u0010+\u001a\u00020\u001dJ\b\u0010,\u001a\u00020\u0006H\u0016J\u000e\u0010-\u001a\u00020\u001d2\u0006\u0010.\u001a\u00020\u0011J\u000e\u0010/\u001a\u00020\u001d2\u0006\u00100\u001a\u00020\u0013R\u0014\u0010\n\u001a\u00020\u000b8BX\u0082\u0004\u00a2\u0006\u0006\u001a\u0004\b\n\u0010\fR\u0011\u0010\r\u001a\u00020\u000b8F\u00a2\u0006\u0006\u001a\u0004\b\r\u0010\fR\u0011\u0010\u000e\u001a\u00020\u000b8F\u00a2\u0006\u0006\u001a\u0004\b\u000e\u0010\fR\u0010\u0010\u000f\u001a\u00020\u00068\u0006X\u0087\u0004\u00a2\u0006\u0002\n\0R\u0014\u0010\u0010\u001a\u0004\u0018\u00010\u00118\u0006@\u0006X\u0087\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0012\u001a\u00020\u00138\u0006X\u0087\u0004\u00a2\u0006\u0002\n\0R\u0012\u0010\u0014\u001a\u00020\u00138\u0006@\u0006X\u0087\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0015\u001a\u00020\u0013X\u0082\u000e\u00a2\u0006\u0002\n\0R\u001e\u0010\u0016\u001a\u0010\u0012\u0004\u0012\u00020\u0006\u0012\u0004\u0012\u00020\u0006\u0018\u00010\u00058\u0006X\u0087\u0004\u00a2\u0006\u0002\n\0R\u0012\u0010\u0017\u001a\u00020\u000b8\u0006@\u0006X\u0087\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0018\u001a\u00020\bX\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0019\u001a\u00020\u0013X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0014\u0010\u001a\u001a\u0004\u0018\u00010\u001b8\u0006@\u0006X\u0087\u000e\u00a2\u0006\u0002\n\0\u00a8\u00063", d2 = {"Lcom/tt/miniapp/manager/preload/PreloadTask;", "", "preLoadAppEntity", "Lcom/tt/miniapphost/entity/PreLoadAppEntity;", "extraParams", "", "", "preloadStateListener", "Lcom/tt/miniapp/manager/preload/PreloadTask$PreloadStateListener;", "(Lcom/tt/miniapphost/entity/PreLoadAppEntity;Ljava/util/Map;Lcom/tt/miniapp/manager/preload/PreloadTask$PreloadStateListener;)V", "isCancelled", "", "()Z", "isPreloadLynxPkg", "isStopped", "mAppId", "mAppInfo", "Lcom/tt/miniapphost/entity/AppInfoEntity;", "mAppType", "", "mDownloadPriority", "mDownloadProgress", "mExtraParams", "mIsRequestingAppInfo", "mPreloadStateListener", "mState", "streamDownloadPkgRequester", "Lcom/bytedance/bdp/appbase/base/launchcache/pkg/StreamDownloadPkgRequester;", "cancel", "", "fail", "finish", "isReuse", "pkgFileLength", "", "getDownloadPriority", "isMatchTask", "targetAppInfo", "Lcom/bytedance/bdp/appbase/core/AppInfo;", "setDownloadPriority", "newDownloadPriority", "startPreDownload", "startPreload", "stop", "toString", "updateAppInfo", "appInfo", "updatePreloadProgress", "progress", "Companion", "PreloadStateListener", "miniapp_baseRelease"}, k = 1, mv = {1, 1, 16})
public final class PreloadTask {
    @Nullable
    @kotlin.jvm.JvmField
    public AppInfoEntity appInfo;
    // 1 once started, 2 once cancelled or stopped
    public int state;
    @kotlin.jvm.JvmField
    public boolean isStopped;
    @Nullable
    @kotlin.jvm.JvmField
    public StreamDownloadPkgRequester streamDownloadPkgRequester;
    @kotlin.jvm.JvmField
    public int downloadPriority;
    // -1 until a pre-download has started
    public int downloadProgress;
    @NotNull
    @kotlin.jvm.JvmField
    public final String appId;
    @kotlin.jvm.JvmField
    public final int appType;
    @Nullable
    @kotlin.jvm.JvmField
    public final Map<String, String> extraParams;
    public final PreloadTask.PreloadStateListener preloadStateListener;

    public final boolean isCancelled() {
        return this.state == 2;
    }

    public final void cancel() {
        if (this.isCancelled()) {
            return;
        }
        this.state = 2;
        this.preloadStateListener.onCancel(this);
    }

    public final void stop() {
        if (!this.isCancelled() && this.state != 2) {
            this.preloadStateListener.onStop(this);
            this.state = 2;
        }
    }

    public PreloadTask(@NotNull PreLoadAppEntity preLoadAppEntity, @Nullable Map<String, String> extraParams, @NotNull PreloadTask.PreloadStateListener preloadStateListener) {
        this.downloadPriority = preLoadAppEntity.getDownloadPriority();
        this.downloadProgress = -1;
        String appid = preLoadAppEntity.getAppid();
        this.appId = appid;
        this.appType = preLoadAppEntity.getApptype();
        this.extraParams = extraParams;
        this.preloadStateListener = preloadStateListener;
    }

    @Override
    @NotNull
    public String toString() {
        return "mAppId: " + this.appId + " mAppInfo != null: " + (this.appInfo != null) + " mDownloadPriority: " + this.downloadPriority + " mState: " + this.state + " mDownloadProgress: " + this.downloadProgress;
    }

    public final void fail() {
        this.preloadStateListener.onFail(this);
    }

    public final void startPreload() {
        if (this.isCancelled()) {
            this.preloadStateListener.onSkip(this);
            return;
        } else {
            this.preloadStateListener.onStart(this);
        }

        this.state = 1;
    }

    public final void startPreDownload() {
        if (this.isCancelled()) {
            this.preloadStateListener.onSkip(this);
            return;
        }

        this.state = 1;
        if (this.downloadProgress == -1) {
            this.downloadProgress = 0;
        }

    }

    public final void updatePreloadProgress(int progress) {
        if (this.isCancelled()) {
            return;
        }
        this.preloadStateListener.onProgress(this, progress);
    }

    public final void finish(boolean isReuse, long pkgFileLength) {
        this.preloadStateListener.onFinish(this, isReuse, pkgFileLength);
    }

    public interface PreloadStateListener {
        void onSkip(@NotNull PreloadTask task);

        void onCancel(@NotNull PreloadTask task);

        void onStop(@NotNull PreloadTask task);

        void onStart(@NotNull PreloadTask task);

        void onProgress(@NotNull PreloadTask task, int progress);

        void onFinish(@NotNull PreloadTask task, boolean isReuse, long pkgFileLength);

        void onFail(@NotNull PreloadTask task);
    }
}
