package app.novel.sdk.net.callback;

import okhttp3.Response;

/**
 * Receives one request's outcome: the response is turned into a result on the network thread,
 * then onSuccess or onFailure runs on the main thread.
 */
public abstract class ResponseHandler<T> {
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onSuccess(T response, int id);

    public abstract void onFailure(Exception e);
}
