/*
 * Relays a preload's download events to its PreloadTask: progress updates its percentage, while
 * finish, failure and success end it through stop, fail and finish.
 */
package app.preload;

import androidx.annotation.NonNull;

import com.tt.miniapphost.AppBrandLogger;

import java.io.File;

import app.bridge.PreloadTask;
import app.info.load.DownloadCallback;

public class PreloadDownloadListener implements DownloadCallback {

    /**
     * Every callback reads this task, and its appId tags each log line.
     */
    public final PreloadTask manager;

    public PreloadDownloadListener(AppInfoLoader.AppInfoDispatcher appInfoDispatcher, PreloadTask manager) {
        this.manager = manager;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int percent, long local) {
        // Only the percentage is forwarded; the local value is not passed on.
        manager.updatePreloadProgress(percent);
    }

    @Override
    public void onFinish() {
        AppBrandLogger.d("MiniAppPreloadManager", "preDownloadMiniApp 回调小程序预下载停止 appId: ", manager.appId);
        manager.stop();
    }

    @Override
    public void onFail(String errCode, String errMsg) {
        AppBrandLogger.d("MiniAppPreloadManager", "preDownloadMiniApp 回调小程序预下载失败 ", "appId: ", manager.appId,
                "errMsg: ", errMsg);
        manager.fail();
    }

    @Override
    public void onSuccess(@NonNull File file, boolean isUpdating) {
        AppBrandLogger.d("MiniAppPreloadManager", "preDownloadMiniApp 回调小程序预下载成功 appId: ", manager.appId);
        // If the file does not exist, its size is reported as 0 instead of reading its length.
        long fileSize = 0L;
        if (file.exists()) {
            fileSize = file.length();
        }
        // The first argument is always false, whatever isUpdating holds.
        manager.finish(false, fileSize);
    }
}
