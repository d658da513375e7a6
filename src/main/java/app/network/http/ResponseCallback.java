package app.network.http;

/**
 * Told on the main thread how a request of ApiClient ended.
 */
public interface ResponseCallback<T> {
    void onSuccess(T response);

    void onFailure(String message);
}
