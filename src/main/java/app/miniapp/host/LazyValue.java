package app.miniapp.host;

/**
 * Holds a value made on first need by createValue (for a host implementation that may be absent).
 */
public abstract class LazyValue<T> {

    public T value;
    private boolean loaded;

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
