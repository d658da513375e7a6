package app.api;

import org.json.JSONObject;

/**
 * The answer of a NetRequestTask: the "data" of a response whose err_no is 0, a failure message, or
 * the error the request or its parsing threw.
 */
public interface NetCallback {

    void onSuccess(JSONObject data);

    void onFail(String message);

    void onError(Throwable throwable);
}
