/*
 * Mutable state for one download. The owning app and the callback to report to are fixed at
 * construction. The transfer's changing state, such as the target file, offsets, length, progress
 * and response metadata, is read and written through the accessors as the download proceeds.
 */
package app.bridge;

import java.io.File;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.bytedance.miniapp.AppInfo;

public final class DownloadRequest {
    @NotNull public final BridgeCallback listener;
    /**
     * Null until a file is assigned with setOutputFile.
     */
    @Nullable public File outputFile;
    @NotNull public final AppInfo appInfo;
    /**
     * Defaults to 0 until setStartOffset is called.
     */
    public long startOffset;
    public int progress;
    public long contentLength;
    /**
     * Defaults to 0, so a reader cannot tell "not yet set" from a real code of 0.
     */
    public int statusCode;
    @NotNull public String etag;
    @Nullable public Map<String, String> headers;
    /**
     * Starts false; nothing in this class sets it except setCancelled.
     */
    public boolean cancelled;
    @NotNull public String cacheKey;
    /**
     * May stay null for the whole request; getUrl callers must handle that.
     */
    @Nullable public String url;

    public final int getStatusCode() {
        return statusCode;
    }

    public final void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public final long getStartOffset() {
        return startOffset;
    }

    public final void setStartOffset(long startOffset) {
        this.startOffset = startOffset;
    }

    public final int getProgress() {
        return progress;
    }

    public final void setProgress(int progress) {
        this.progress = progress;
    }

    @NotNull
    public final BridgeCallback getListener() {
        return listener;
    }

    @Nullable
    public final Map<String, String> getHeaders() {
        return headers;
    }

    public final void setHeaders(@Nullable Map<String, String> map) {
        headers = map;
    }

    @NotNull
    public final String getEtag() {
        return etag;
    }

    public final void setEtag(@NotNull String value) {
        etag = value;
    }

    public final long getContentLength() {
        return contentLength;
    }

    public final void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    @NotNull
    public final String getCacheKey() {
        return cacheKey;
    }

    public final void setCacheKey(@NotNull String value) {
        cacheKey = value;
    }

    @Nullable
    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(@Nullable String url) {
        this.url = url;
    }

    @NotNull
    public final AppInfo getAppInfo() {
        return appInfo;
    }

    public final boolean getCancelled() {
        return cancelled;
    }

    public final void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Nullable
    public final File getOutputFile() {
        return outputFile;
    }

    public final void setOutputFile(@Nullable File file) {
        outputFile = file;
    }

    public DownloadRequest(@NotNull AppInfo appInfo, @NotNull BridgeCallback listener) {
        this.appInfo = appInfo;
        this.listener = listener;
        etag = "";
        cacheKey = "";
    }
}
