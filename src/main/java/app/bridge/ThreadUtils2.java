package app.bridge;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public final class ThreadUtils2 {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadUtils2() {
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postTask(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        MAIN.removeCallbacks(runnable);
    }

    // Runs at once when called on the main thread, else posts it there.
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void runOnUi(Runnable runnable) {
        runOnUiThread(runnable);
    }

    /**
     * Hands the task to the executor. The flag asks the pool to favour the task; the executors
     * here run tasks in the order given, so it does not change when the task runs.
     */
    public static void runOn(BackgroundTask task, TaskExecutor executor, boolean important) {
        executor.execute(task);
    }

    public static void runOn(Action action, TaskExecutor executor, boolean important) {
        runOn((BackgroundTask) action::execute3, executor, important);
    }
}
