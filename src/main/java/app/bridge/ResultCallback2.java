package app.bridge;

/**
 * Hears the result of a more-games data request: the result, or an error code and message (which
 * a listener that only waits for results leaves unheard).
 */
public abstract class ResultCallback2<T> {

    public abstract void onSuccess(T result);

    public void onFailure(int errorCode, String errorMsg) {
    }
}
