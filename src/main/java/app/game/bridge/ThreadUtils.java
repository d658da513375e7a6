package app.game.bridge;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.tt.miniapphost.AppBrandLogger;

/**
 * The game container's work thread, started once the game runs: the exit steps run on it, then
 * the container closes on the main thread.
 */
public final class ThreadUtils {

    private static Handler workHandler;

    private ThreadUtils() {
    }

    public static synchronized void init(Context context) {
        if (workHandler == null) {
            HandlerThread thread = new HandlerThread("tma_game_work");
            thread.start();
            workHandler = new Handler(thread.getLooper());
        }
    }

    // Runs the steps, an error in them only logged, then finishes the activity.
    public static void runSafely(final Activity activity, final Runnable runnable) {
        Runnable exit = new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Throwable t) {
                    AppBrandLogger.e("ThreadUtils", t);
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.finish();
                    }
                });
            }
        };
        Handler handler;
        synchronized (ThreadUtils.class) {
            handler = workHandler;
        }
        if (handler == null) {
            exit.run();
        } else {
            handler.post(exit);
        }
    }
}
