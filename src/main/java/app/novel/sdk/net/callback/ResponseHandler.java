package app.novel.sdk.net.callback;

import okhttp3.Response;

/**
 * Receives the outcome of an enqueued request: parseResponse runs on the network thread, then
 * onSuccess (for a non-null result) or onFailure on the main thread.
 */
public abstract class ResponseHandler<T> {

    public abstract T parseResponse(Response response, int responseCode) throws Exception;

    public abstract void onSuccess(T response, int responseCode);

    public abstract void onFailure(Exception e);
}
