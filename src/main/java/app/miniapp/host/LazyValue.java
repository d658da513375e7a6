package app.miniapp.host;

import android.os.Looper;

/**
 * Holds a value made on first need by createValue (for a host implementation that may be absent).
 */
public abstract class LazyValue<T> {

    public T value;
    private boolean loaded;

    /**
     * Like ensureLoaded, but only on the main thread: from any other thread it is false and makes
     * nothing.
     */
    public boolean isLoadedInMainThread() {
        return Looper.myLooper() == Looper.getMainLooper() && ensureLoaded();
    }

    public abstract T createValue();

    // Makes the value once; true when there is one.
    public synchronized boolean ensureLoaded() {
        if (!loaded) {
            value = createValue();
            loaded = true;
        }
        return value != null;
    }
}
