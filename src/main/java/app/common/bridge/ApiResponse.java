package app.common.bridge;

/** What an API's answer goes back through: the page that made the call. */
public interface ApiResponse {
    void sendToWebView(String data);
}
