package app.mini.core.impl.service.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.bridge.thread.core.scheduler.ThreadScheduler;
import app.mini.core.api.service.thread.ThreadService;

/**
 * Runs each task on a shared pool of background threads; as the bridge's scheduler it also runs
 * tasks on the main thread, or once the main thread is idle.
 */
public class DefaultThreadService implements ThreadService, ThreadScheduler {

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    @Override
    public void post(Runnable task) {
        executor.execute(task);
    }

    @Override
    public void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    @Override
    public void runIdle(Runnable task) {
        mainHandler.post(() -> Looper.myQueue().addIdleHandler(() -> {
            task.run();
            return false;
        }));
    }
}
