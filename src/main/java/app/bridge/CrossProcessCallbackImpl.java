package app.bridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.process.data.CrossProcessDataEntity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the tasks waiting for a cross-process answer by their id: data for an id answers its task
 * once, a status for an id (a cancel) drops it.
 */
public class CrossProcessCallbackImpl implements CrossProcessCallback2 {

    private final Map<Integer, ApiTask> pending = new ConcurrentHashMap<>();

    @Override
    public void onMessage(@NonNull String message) {
        AppBrandLogger.d("CrossProcessCallback", message);
    }

    @Override
    public void onData(int what, @Nullable CrossProcessDataEntity dataEntity) {
        ApiTask task = pending.remove(what);
        if (task != null) {
            task.onResult(dataEntity);
        }
    }

    @Override
    public void onRequest(@NonNull ApiTask request) {
        pending.put(request.getTaskId(), request);
        request.onStart();
    }

    @Override
    public void onStatus(int status) {
        pending.remove(status);
    }
}
