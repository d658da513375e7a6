package app.bridge;

/**
 * Hears the result of a more-games data request: the result, or an error code and message.
 */
public interface ResultCallback2<T> {

    void onSuccess(T result);

    void onFailure(int errorCode, String errorMsg);
}
