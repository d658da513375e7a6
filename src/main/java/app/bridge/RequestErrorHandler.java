package app.bridge;

/**
 * Hands a request's error (its code and the API's name or message) on to the caller's error
 * callback; ErrorCallbackForwarder and HostErrorListener forward to it.
 */
public class RequestErrorHandler {

    private final ErrorCallback target;

    public RequestErrorHandler(ErrorCallback target) {
        this.target = target;
    }

    public static void dispatchError(RequestErrorHandler handler, int code, String apiName) {
        handler.target.onError(code, apiName);
    }

    public static void handleError(RequestErrorHandler handler, int code, String message) {
        handler.target.onError(code, message);
    }
}
