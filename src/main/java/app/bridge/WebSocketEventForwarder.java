/*
 * Forwards OkHttp WebSocket events to static handlers on the owning WebSocketManager, passing the
 * owner with each event.
 */
package app.bridge;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class WebSocketEventForwarder extends WebSocketListener {
    public final WebSocketManager owner;

    public WebSocketEventForwarder(WebSocketManager webSocketManager) {
        this.owner = webSocketManager;
    }

    @Override
    public void onClosed(WebSocket webSocket, int i, String s) {
        WebSocketManager.handleClosed(this.owner, i, s);
    }

    @Override
    public void onClosing(WebSocket webSocket, int i, String s) {
        WebSocketManager.handleClosing(this.owner, i, s);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable throwable, Response response) {
        // Only the throwable is forwarded, and the failed response is dropped.
        WebSocketManager.handleFailure(this.owner, throwable);
    }

    @Override
    public void onMessage(WebSocket webSocket, String s) {
        // A null text message is forwarded as an empty string, and a null binary message as an
        // empty array, so the handlers never receive null payloads.
        WebSocketManager.handleTextMessage(this.owner, s == null ? "" : s);
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString byteString) {
        WebSocketManager.handleBinaryMessage(this.owner, byteString != null ? byteString.toByteArray() : new byte[0]);
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        // The socket is registered while holding the owner's lock. The connection is then reported
        // outside that lock with the response headers as one string, or null when there is no
        // response or no headers, and with the fixed transport tcp.
        synchronized (this.owner) {
            WebSocketManager.handleOpen(this.owner, webSocket);
        }
        String headers = null;
        if (!(response == null || response.headers() == null)) {
            headers = response.headers().toString();
        }
        WebSocketManager.handleConnected(this.owner, headers, "tcp");
    }
}
