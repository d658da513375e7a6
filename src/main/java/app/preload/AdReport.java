/*
 * Handles the reply to an app-info request made for one preload task. On success it copies the
 * scene and launch source from the task's launch parameters into the entity, stores the entity on
 * the task and clears its pending flag. Unless the task was cancelled, it then dispatches the
 * result to the outer loader's listener on the given executor.
 */
package app.preload;

import androidx.annotation.NonNull;

import com.tt.miniapphost.entity.AppInfoEntity;

import java.util.Map;
import java.util.concurrent.Executor;

import app.bridge.PreloadTask;

import app.info.callback.AppInfoCallback;

public class AdReport implements AppInfoCallback {
    public final AppInfoLoader.AppInfoTask outerLoader;
    public final PreloadTask session;
    public final Executor callbackExecutor;

    public AdReport(AppInfoLoader.AppInfoTask outerLoader, PreloadTask session, Executor callbackExecutor) {
        this.outerLoader = outerLoader;
        this.session = session;
        this.callbackExecutor = callbackExecutor;
    }

    @Override // app.info.callback.AppInfoCallback
    public void requestAppInfoSuccess(@NonNull AppInfoEntity entity) {
        // Locking on the AppInfoLoader class runs the task update, cancel check and dispatch as
        // one step against other code that locks the same class.
        synchronized (AppInfoLoader.class) {
            PreloadTask task = session;
            // Carry the launch scene and source over from the preload parameters
            Map<String, String> map = task.launchParams;
            if (map != null) {
                entity.scene = map.get("scene");
                entity.launchFrom = task.launchParams.get("launch_from");
            }
            task.appInfo = entity;
            task.appInfoPending = false;
            // The entity is still stored on a cancelled task; only the dispatch is skipped.
            if (session.isCancelled()) {
                return;
            }
            AppInfoLoader.AppInfoDispatcher.dispatch(AppInfoLoader.AppInfoTask.getListener(outerLoader), session, callbackExecutor);
        }
    }

    @Override // app.info.callback.AppInfoCallback
    public void requestAppInfoFail(String code, String message) {
        session.onLoadFailed();
    }

    @Override // app.info.callback.AppInfoCallback
    public void onAppInfoUpdated(@NonNull AppInfoEntity entity, int code) {
        // An update is handled like a failure, and the new entity and code are ignored.
        session.onLoadFailed();
    }
}
