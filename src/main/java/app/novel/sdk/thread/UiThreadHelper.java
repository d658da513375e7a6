package app.novel.sdk.thread;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the UI thread (the JS bridge's calls arrive on another one). */
public final class UiThreadHelper {
    public static final UiThreadHelper INSTANCE = new UiThreadHelper();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private UiThreadHelper() {
    }

    public void post(Runnable task) {
        handler.post(task);
    }
}
