package reader.sdk.browser.net.callback;

import app.novel.sdk.net.callback.ResponseHandler;
import okhttp3.Response;

/**
 * The wrapper builders' handler: parsing goes through parseNetworkResponse.
 */
public abstract class RequestCallback extends ResponseHandler<Object> {

    public abstract Object parseNetworkResponse(Response response, int id) throws Exception;

    @Override
    public Object parseResponse(Response response, int responseCode) throws Exception {
        return parseNetworkResponse(response, responseCode);
    }
}
