/*
 * Adapts the ErrorCallback interface by passing each error code and API name to a static dispatch
 * on the wrapped RequestErrorHandler.
 */
package app.bridge;

public class ErrorCallbackForwarder implements ErrorCallback {
  public final RequestErrorHandler requestErrorHandler;

  public ErrorCallbackForwarder(RequestErrorHandler requestErrorHandler) {
    this.requestErrorHandler = requestErrorHandler;
  }

  @Override
  public void onError(int code, String apiName) {
    RequestErrorHandler.dispatchError(this.requestErrorHandler, code, apiName);
  }
}
