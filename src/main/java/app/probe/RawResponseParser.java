/*
 * Response handler that passes the OkHttp Response through unparsed, so the caller gets the raw
 * response object; onSuccess casts it back and onFailure is empty.
 */
package app.probe;

import app.novel.sdk.net.callback.ResponseHandler;

import okhttp3.Response;

public final class RawResponseParser extends ResponseHandler {
    @Override
    public void onSuccess(Object response, int responseCode) {
        Response result = (Response) response;
    }

    @Override
    public Object parseNetworkResponse(Response response, int responseCode) throws Exception {
        return response;
    }

    @Override
    public void onFailure(Exception e) {
    }
}
