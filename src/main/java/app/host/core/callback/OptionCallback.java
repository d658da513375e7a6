package app.host.core.callback;

/**
 * The answer of a host dialog: which option the user picked.
 */
public interface OptionCallback<T> {
    void onResult(T result);
}
