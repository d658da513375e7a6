/*
 * Passes mini app pre-download events from the bridge to a preload task. Progress is forwarded, a
 * failure marks the task failed, and a saved file finishes the task with the file's size.
 */
package app.preload;

import androidx.annotation.NonNull;

import com.tt.miniapphost.AppBrandLogger;

import java.io.File;

import app.bridge.BridgeCallback;
import app.bridge.PreloadTask;

public class PreloadCallback implements BridgeCallback {

    public final PreloadTask task;

    public PreloadCallback(DotExtras.PreloadHost host, PreloadTask preloadTask) {
        this.task = preloadTask;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onProgress(int progress) {
        task.updatePreloadProgress(progress);
    }

    @Override
    public void onFail(String errCode, String errMsg) {
        AppBrandLogger.d("MiniAppPreloadManager",
                "preDownloadMiniApp 回调小程序预下载失败 ", "appId: ", task.appId,
                "errMsg: ", errMsg);
        // The error code is not used; only the message is logged before the task is failed.
        task.fail();
    }

    @Override
    public void onFileSaved(@NonNull File file, boolean fromCache) {
        AppBrandLogger.d("MiniAppPreloadManager",
                "preDownloadMiniApp 回调小程序预下载成功 appId: ", task.appId);
        // If the file is gone by the time this runs, the task finishes with size 0 rather than
        // failing.
        final long size = file.exists() ? file.length() : 0;
        // The task finishes the same way whether or not the file came from cache.
        task.finish(true, size);
    }
}
