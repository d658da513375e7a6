/*
 * Wraps a download listener and forwards each progress, failure and success event to it when one
 * is set. Each event is first logged under the download manager's log tag.
 */
package app.bridge;

import com.tt.miniapphost.AppBrandLogger;


import okhttp3.Response;

/**
 * 下载回调，用于通知加载进度等。
 */
public class DownloadCallbackForwarder implements DownloadListener {

    public final DownloadListener listener;

    /**
     * The download manager argument is accepted but not kept; only the callback is stored, and it
     * may be null.
     */
    public DownloadCallbackForwarder(DownloadManager dl, DownloadListener cb) {
        this.listener = cb;
    }

    @Override
    public void onProgress(int code, long total, long position) {
        AppBrandLogger.e("tma_DownloadManager", "updateProgress");
        if (listener != null) {
            listener.onProgress(code, total, position);
        }
    }

    @Override
    public void onFailure(String target, Throwable error) {
        AppBrandLogger.e("tma_DownloadManager", "onFailure", error);
        if (listener != null) {
            // The incoming target string is replaced with a fixed message, and only the error is
            // passed through unchanged.
            listener.onFailure("download fail", error);
        }
    }

    @Override
    public void onResponse(Response response) {
        AppBrandLogger.d("tma_DownloadManager", "downloadSuccess");
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
