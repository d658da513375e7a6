/*
 * Mutable per-load record that pairs an app-info entity and its download callback with the state
 * of fetching it. The two constructor values are fixed. Everything else is read and written by
 * whatever drives the load, through public fields or the matching accessors: status, progress,
 * byte counts, url, version, target file, error text, headers and the finished flag. No method
 * here derives one field from another or checks that they agree, so callers keep progress and byte
 * counts in step themselves.
 */
package app.info.load;

import com.tt.miniapphost.entity.AppInfoEntity;

import java.io.File;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class AppInfoLoadState {
    @NotNull
    public final AppInfoEntity appInfo;
    @NotNull
    public final DownloadCallback listener;
    /**
     * Starts at 0; callers set the values, and this class never interprets them.
     */
    public int status;
    public int progress;
    /**
     * Stays 0 until set, so a caller computing a ratio of downloaded to total bytes must avoid
     * dividing by zero.
     */
    public long totalBytes;
    public long downloadedBytes;
    @NotNull
    public String url;
    @NotNull
    public String version;
    @Nullable
    public File file;
    @Nullable
    public String errorMessage;
    @Nullable
    public Map<String, String> headers;
    public boolean finished;

    /**
     * The Kotlin runtime throws if either argument is null. url and version start as empty
     * strings, so their non-null getters have a value before any setter runs.
     */
    public AppInfoLoadState(@NotNull AppInfoEntity appInfo, @NotNull DownloadCallback listener) {
        Intrinsics.checkParameterIsNotNull(appInfo, "appInfo");
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.appInfo = appInfo;
        this.listener = listener;
        this.url = "";
        this.version = "";
    }

    @NotNull
    public final AppInfoEntity getAppInfo() {
        return this.appInfo;
    }

    @NotNull
    public final DownloadCallback getListener() {
        return this.listener;
    }

    public final int getStatus() {
        return this.status;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final int getProgress() {
        return this.progress;
    }

    public final void setProgress(int progress) {
        this.progress = progress;
    }

    public final long getTotalBytes() {
        return this.totalBytes;
    }

    public final void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public final long getDownloadedBytes() {
        return this.downloadedBytes;
    }

    public final void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    @NotNull
    public final String getUrl() {
        return this.url;
    }

    /**
     * Throws on null, which keeps the non-null contract that getUrl relies on.
     */
    public final void setUrl(@NotNull String url) {
        Intrinsics.checkParameterIsNotNull(url, "<set-?>");
        this.url = url;
    }

    @NotNull
    public final String getVersion() {
        return this.version;
    }

    /**
     * Throws on null, for the same reason as setUrl.
     */
    public final void setVersion(@NotNull String version) {
        Intrinsics.checkParameterIsNotNull(version, "<set-?>");
        this.version = version;
    }

    @Nullable
    public final File getFile() {
        return this.file;
    }

    public final void setFile(@Nullable File file) {
        this.file = file;
    }

    @Nullable
    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final void setErrorMessage(@Nullable String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Nullable
    public final Map<String, String> getHeaders() {
        return this.headers;
    }

    public final void setHeaders(@Nullable Map<String, String> headers) {
        this.headers = headers;
    }

    public final boolean isFinished() {
        return this.finished;
    }

    public final void setFinished(boolean finished) {
        this.finished = finished;
    }
}
