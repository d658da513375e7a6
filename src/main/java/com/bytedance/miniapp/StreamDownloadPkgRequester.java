package com.bytedance.miniapp;

import android.content.Context;
import android.text.TextUtils;

import com.tt.miniapphost.util.TimeMeter;

import java.io.File;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.bridge.ArchiveUtils;
import app.bridge.BasePkgRequester;
import app.bridge.DownloadRequest;
import app.bridge.LoadTask;
import app.bridge.Listener;
import app.bridge.Logger;
import app.bridge.PkgFile2;
import app.bridge.PkgInfo2;
import app.bridge.ResultListener;
import app.bridge.SdkBootstrap;
import app.bridge.SdkBootstrap.AppContext;
import app.bridge.SdkBootstrap.PkgContext;
import app.bridge.SdkBootstrap.PkgLock;
import app.core.base.runtime.feature.event.EventBuilder;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(bv = {1, 0, 3}, d1 = "\u00004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\t\n\0\n\u0002\u0010\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0007\u0018\0 \u00142\u00020\u0001:\u0003\u0014\u0015\u0016B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\u0006\u0010\u000b\u001a\u00020\fJ\b\u0010\r\u001a\u0004\u0018\u00010\bJ\u0010\u0010\u000e\u001a\u00020\u00062\u0006\u0010\u000f\u001a\u00020\u0010H\u0014J\u0010\u0010\u0011\u001a\u00020\f2\u0006\u0010\u000f\u001a\u00020\u0010H\u0014J\u0010\u0010\u0012\u001a\u00020\f2\u0006\u0010\u000f\u001a\u00020\u0010H\u0014J\u0010\u0010\u0013\u001a\u00020\f2\u0006\u0010\u000f\u001a\u00020\u0010H\u0014R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0007\u001a\u0004\u0018\u00010\bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\nX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0017", d2 = {"Lcom/bytedance/bdp/appbase/base/launchcache/pkg/StreamDownloadPkgRequester;", "Lcom/bytedance/bdp/appbase/base/launchcache/pkg/BasePkgRequester;", "context", "Landroid/content/Context;", "(Landroid/content/Context;)V", "mIsCanceled", "", "mLoadTask", "Lcom/bytedance/bdp/appbase/pkgloader/streamloader/LoadTask;", "mStartLoadTs", "", "cancel", "", "getLoadTask", "onLoadLocalPkg", "requestContext", "Lcom/bytedance/bdp/appbase/base/launchcache/pkg/PkgRequestContext;", "onRequestPkgFail", "onRequestPkgSuccess", "onRequestSync", "Companion", "StreamLoadFileListener", "StreamLoaderListenerAdapter", "bdp-appbase_baseRelease"}, k = 1, mv = {1, 1, 16})
public final class StreamDownloadPkgRequester extends BasePkgRequester {

    public boolean mIsCanceled;
    public LoadTask mLoadTask;
    public long mStartLoadTs;

    public final class StreamLoaderListenerAdapter implements ResultListener {
        @NotNull
        public final DownloadRequest requestContext;

        @Override
        public void onFileLoaded(@NotNull PkgFile2 file) {
            Intrinsics.checkParameterIsNotNull(file, "file");
            if (mStartLoadTs > 0L && requestContext.getAppInfo().isPreviewVersion()
                    && Intrinsics.areEqual((Object) file.getName(), (Object) "template.js")) {
                AppInfo appInfo = requestContext.getAppInfo();
                new EventBuilder("mp_download_template_result", appInfo)
                        .addParam("request_type", getDownloadType())
                        .addParam("result_type", "success")
                        .addParam("duration", Long.valueOf(TimeMeter.nowDiff(mStartLoadTs)))
                        .addParam("request_url", requestContext.getUrl())
                        .addParam("content_length", ArchiveUtils.getSize(file.getSize()))
                        .send();
            }
        }

        public StreamLoaderListenerAdapter(@NotNull DownloadRequest requestContext) {
            Intrinsics.checkParameterIsNotNull(requestContext, "requestContext");
            this.requestContext = requestContext;
        }
    }

    public class StreamLoadFileListener implements Listener {
        public final DownloadRequest requestContext;
        public TimeMeter timer;

        @Override
        public void onDone() {
            requestContext.getListener().onDone();
        }

        @Override
        public void onProgress(int progress) {
            requestContext.getListener().onProgress(progress);
        }

        @Override
        public void onFileResult(int code, @NotNull String errorStr, @NotNull String failedUrl, @NotNull String nextUrl) {
            Intrinsics.checkParameterIsNotNull(errorStr, "errorStr");
            Intrinsics.checkParameterIsNotNull(failedUrl, "failedUrl");
            Intrinsics.checkParameterIsNotNull(nextUrl, "nextUrl");
            AppInfo appInfo = requestContext.getAppInfo();
            LaunchMode downloadMode = getDownloadType();
            long duration = TimeMeter.stop(timer);
            Intrinsics.checkParameterIsNotNull(appInfo, "appInfo");
            Intrinsics.checkParameterIsNotNull(downloadMode, "downloadType");
            Intrinsics.checkParameterIsNotNull(errorStr, "mpErrMsg");

            new EventBuilder("mp_download_result", appInfo)
                    .addParam("request_type", downloadMode)
                    .addParam("pkg_compress_type", Integer.valueOf(TextUtils.isEmpty(appInfo.getTimelineServerUrl()) ? 1 : 2))
                    .addParam("url", failedUrl)
                    .addParam("duration", Long.valueOf(duration))
                    .addParam("result_type", "fail")
                    .addParam("error_msg", errorStr)
                    .addParam("http_status", Integer.valueOf(-2))
                    .addParam("content_length", Long.valueOf(-2L)).send();

            timer = TimeMeter.newAndStart();
            requestContext.setUrl(nextUrl);
        }

        @Override
        public void onError(int errorCode, @NotNull String errMsg) {
            Intrinsics.checkParameterIsNotNull(errMsg, "errMsg");
            requestContext.setContentLength(TimeMeter.stop(timer));
            DownloadRequest downloadRequest = requestContext;

            String code = ErrorCode.UNKNOWN.describe();
            switch (errorCode) {
                case -7:
                    code = ErrorCode.UNSUPPORT_TTAPKG_VERSION.describe();
                    break;
                case -6:
                    code = ErrorCode.PKG_FILE_OFFSET_WRONG.describe();
                    break;
                case -5:
                    code = ErrorCode.INVALID_URL.describe();
                    break;
                case -4:
                    code = ErrorCode.UNKNOWN.describe();
                    break;
                case -3:
                    code = ErrorCode.MAGIC_STRING_ERROR.describe();
                    break;
                case -2:
                    code = ErrorCode.NETWORK_ERROR.describe();
                    break;
                case -1:
                    code = ErrorCode.FILE_NOT_FOUND.describe();
                    break;
                default:
                    break;
            }

            Intrinsics.checkExpressionValueIsNotNull((Object) code, "ErrorCodeUtil.mappingStreamDownloadCode(errorCode)");
            downloadRequest.setEtag(code);
            requestContext.setCacheKey(errMsg);
            requestContext.setProgress(errorCode);
            StreamDownloadPkgRequester streamDownloadPkgRequester = StreamDownloadPkgRequester.this;
            streamDownloadPkgRequester.onRequestPkgFail(requestContext);
        }

        @Override
        public void onResult(@NotNull PkgInfo2 info) {
            Intrinsics.checkParameterIsNotNull(info, "info");
            requestContext.setContentLength(TimeMeter.stop(timer));
            handlePkgSuccess(requestContext);
        }

        public StreamLoadFileListener(@NotNull DownloadRequest requestContext) {
            Intrinsics.checkParameterIsNotNull(requestContext, "requestContext");
            this.requestContext = requestContext;
            timer = TimeMeter.newAndStart();
        }
    }

    @Override
    public void onRequestPkgSuccess(@NotNull DownloadRequest requestContext) {
        Intrinsics.checkParameterIsNotNull(requestContext, "requestContext");
        super.onRequestPkgSuccess(requestContext);
        AppInfo appInfo = requestContext.getAppInfo();
        File file = requestContext.getOutputFile();
        if (file == null) {
            Intrinsics.throwNpe();
        }
        Intrinsics.checkParameterIsNotNull(appInfo, "appInfo");
        Intrinsics.checkParameterIsNotNull(file, "file");
    }

    @Override
    public void onRequestPkgFail(@NotNull DownloadRequest requestContext) {
        Intrinsics.checkParameterIsNotNull(requestContext, "requestContext");
        requestContext.setStatusCode(-2);
        requestContext.setStartOffset(-2L);
        super.onRequestPkgFail(requestContext);
    }

    @Override
    public boolean onLoadLocalPkg(@NotNull DownloadRequest requestContext) {
        Intrinsics.checkParameterIsNotNull(requestContext, "requestContext");
        Logger.info("StreamPreloadPkgRequester", getDownloadType(), "onLoadLocalPkg");
        AppInfo appInfo = requestContext.getAppInfo();
        PkgContext pkgContext = SdkBootstrap.INSTANCE.getPkgContext(getContext(), appInfo.getAppId());
        PkgLock pkgLock = pkgContext.getLock();

        if (pkgLock == null) {
            requestContext.setContentLength(TimeMeter.stop(getStartTime()));
            requestContext.setCacheKey("onLoadLocalPkg, get lock fail");
            requestContext.setProgress(6012);
            requestContext.setStatusCode(0);
            requestContext.setStartOffset(0L);
            onRequestPkgFail(requestContext);
            return true;
        }
        AppContext selectContext = null;
        try {
            List<AppContext> appContexts = pkgContext.getAppContexts();
            long code = appInfo.getVersionCode();
            // Pick a verified local package of this version, preferring one of normal type
            for (AppContext ctx : appContexts) {
                if (ctx.getVersion() == code && ctx.isState(PackageState.Verified) && ctx.getFile().exists()
                        && (selectContext == null || ctx.getType() == LaunchMode.normal)) {
                    selectContext = ctx;
                }
            }
        } finally {
            pkgLock.release();
        }

        if (selectContext != null) {
            requestContext.setOutputFile(selectContext.getFile());
            requestContext.setContentLength(TimeMeter.stop(getStartTime()));
            requestContext.setCacheKey("useLocalVerifiedApp");
            requestContext.setStatusCode(0);
            requestContext.setStartOffset(0L);
            handlePkgSuccess(requestContext);
            return true;
        }
        return false;
    }

    @Override
    public void onRequestSync(@NotNull DownloadRequest requestContext) {
        Intrinsics.checkParameterIsNotNull(requestContext, "requestContext");
        Logger.info("StreamPreloadPkgRequester", getDownloadType(), "onRequestSync");
        AppInfo appInfo = requestContext.getAppInfo();
        AppContext appContext = SdkBootstrap.INSTANCE.getPkgContext(getContext(), appInfo.getAppId()).getAppContext(appInfo.getVersionCode(), getDownloadType());
        File tempFile = appContext.getTempFile();
        requestContext.setUrl(appInfo.getDefaultUrl());
        requestContext.setOutputFile(appContext.getFile());
        new EventBuilder("mp_download_start", appInfo).addParam("request_type", getDownloadType()).send();
        LaunchMode downloadType = getDownloadType();
        Intrinsics.checkParameterIsNotNull(appInfo, "appInfoEntity");
        Intrinsics.checkParameterIsNotNull(downloadType, "downloadType");
        requestContext.setCacheKey("download & check success");
        synchronized (this) {
            if (!mIsCanceled) {
                LoadTask task = new LoadTask(appInfo, requestContext.getOutputFile(), tempFile, "firstLaunchPreloadPkg", getDownloadType(), false);
                task.addFileListener(new StreamLoaderListenerAdapter(requestContext));
                mStartLoadTs = TimeMeter.currentMillis();
                task.addListener(new StreamLoadFileListener(requestContext));
                mLoadTask = task;
            }
        }
    }

    public final void cancel() {
        synchronized (this) {
            if (mIsCanceled) {
                Logger.error("StreamPreloadPkgRequester", "Already canceled before!!");
            } else {
                mIsCanceled = true;
                LoadTask ref = mLoadTask;
                if (ref != null) {
                    ref.cancel();
                }

                mLoadTask = null;
            }
        }
    }

    public StreamDownloadPkgRequester(@NotNull Context context) {
        super(context, LaunchMode.preload);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }
}
