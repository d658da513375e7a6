package app.miniapp.host;

/**
 * Creates its value on first use and keeps it.
 */
public abstract class ReaderController<T> {
    public T value;

    /** Returns whether a value is present, creating it if it was not yet. */
    public boolean ensureLoaded() {
        if (value != null) {
            return true;
        }
        // A null from createValue is not kept, so the next call tries again until a value is
        // returned.
        value = createValue();
        return value != null;
    }

    public abstract T createValue();
}
