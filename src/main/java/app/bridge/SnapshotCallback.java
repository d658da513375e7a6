/*
 * Relays a cross-process snapshot result to a SnapshotResultCallback. It also logs how long the
 * call took since startTime, which is a System.currentTimeMillis value.
 */
package app.bridge;

import androidx.annotation.Nullable;

import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.process.data.CrossProcessDataEntity;

/**
 * 用于子进程获取主进程的小程序截图时的回调
 */
public final class SnapshotCallback extends ApiTask {
    public final SnapshotResultCallback callback;
    public final long startTime;

    public SnapshotCallback(SnapshotResultCallback callback, long startTime) {
        this.callback = callback;
        this.startTime = startTime;
    }

    @Override
    public void onStart() {
        // The callback first receives null when the task starts, then the real result in onResult.
        this.callback.onResult(null);
    }

    @Override
    public void onResult(@Nullable CrossProcessDataEntity result) {
        AppBrandLogger.i("InnerHostProcessCallHandler", "getMiniAppSnapShot finish");
        this.callback.onResult(result);
        AppBrandLogger.d("InnerHostProcessCallHandler", "通过主进程获取跳转链前一个小程序页面截图 duration:", (System.currentTimeMillis() - this.startTime));
    }
}
