/*
 * Abstract callback whose subclasses must implement six hooks: raw result, success, business
 * failure with a return code, HTTP error, thrown exception and raw bytes.
 */
package app.bridge;

public abstract class ResultCallback {

    public abstract void onResult(String data);

    public abstract void onSuccess(String data);

    public abstract void onFailure(int retCode, String errMsg);

    public abstract void onError(int httpCode, String errMsg);

    public abstract void onException(Throwable tr);

    public abstract void onBytes(byte[] bytes);
}
