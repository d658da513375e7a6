/*
 * Turns one socket task's web socket callbacks into SocketRequestState updates for its listener,
 * each tagged with the task id. Each handler builds a fresh state, fills only the fields that fit
 * its status and reports it once. handleOpen stores the socket, and handleClosing needs that
 * stored socket to answer the server's close.
 */
package app.bridge;

import androidx.annotation.NonNull;

import app.bridge.base.service.protocol.request.entity.SocketRequestState;
import app.bridge.base.service.protocol.request.entity.SocketStateListener;
import com.tt.miniapphost.AppBrandLogger;
import okhttp3.WebSocket;

/**
 * One socket task's web socket: the callbacks WebSocketEventForwarder relays become the task's
 * state changes, told to its listener.
 */
public class WebSocketManager {
    /**
     * The task id the program knows this socket by; every reported state carries it.
     */
    public final int socketTaskId;
    private final SocketStateListener listener;
    public WebSocket webSocket;

    public WebSocketManager(int socketTaskId, @NonNull SocketStateListener listener) {
        this.socketTaskId = socketTaskId;
        this.listener = listener;
    }

    public static void handleOpen(WebSocketManager manager, WebSocket webSocket) {
        manager.webSocket = webSocket;
    }

    /** headers: the handshake response's header lines, or null; the protocol is read from them. */
    public static void handleConnected(WebSocketManager manager, String headers, String transport) {
        SocketRequestState state = new SocketRequestState(manager.socketTaskId, SocketRequestState.Status.OPEN);
        if (headers != null) {
            // Header lines are matched by name ignoring case, so "sec-websocket-protocol: chat"
            // sets the protocol to "chat". A line with no colon, or one that starts with a colon,
            // is skipped, and a later matching line overrides an earlier one.
            for (String line : headers.split("\n")) {
                int colon = line.indexOf(':');
                if (colon > 0 && "Sec-WebSocket-Protocol".equalsIgnoreCase(line.substring(0, colon).trim())) {
                    state.protocol = line.substring(colon + 1).trim();
                }
            }
        }
        AppBrandLogger.d("WebSocketManager", "connected over ", transport);
        manager.listener.onStateChanged(state);
    }

    public static void handleTextMessage(WebSocketManager manager, String text) {
        SocketRequestState state = new SocketRequestState(manager.socketTaskId, SocketRequestState.Status.MESSAGE);
        state.data = text;
        manager.listener.onStateChanged(state);
    }

    public static void handleBinaryMessage(WebSocketManager manager, byte[] bytes) {
        SocketRequestState state = new SocketRequestState(manager.socketTaskId, SocketRequestState.Status.MESSAGE);
        // Binary messages fill binaryData and text messages fill data, so the listener can tell
        // the two MESSAGE kinds apart by which field is set.
        state.binaryData = bytes;
        manager.listener.onStateChanged(state);
    }

    /** The server is closing: the close is answered, so the socket ends. */
    public static void handleClosing(WebSocketManager manager, int code, String reason) {
        if (manager.webSocket != null) {
            // 1005 means the close carried no status code, and that code may not be sent in a
            // close frame, so the close is answered with 1000. Every other code is echoed back.
            manager.webSocket.close(code == 1005 ? 1000 : code, reason);
        }
        // The listener gets the code exactly as received, 1005 included, not the code sent back.
        SocketRequestState state = new SocketRequestState(manager.socketTaskId, SocketRequestState.Status.CLOSING);
        state.code = code;
        state.reason = reason;
        manager.listener.onStateChanged(state);
    }

    public static void handleClosed(WebSocketManager manager, int code, String reason) {
        SocketRequestState state = new SocketRequestState(manager.socketTaskId, SocketRequestState.Status.CLOSED);
        state.code = code;
        state.reason = reason;
        manager.listener.onStateChanged(state);
    }

    public static void handleFailure(WebSocketManager manager, Throwable throwable) {
        SocketRequestState state = new SocketRequestState(manager.socketTaskId, SocketRequestState.Status.FAILED);
        // A null throwable, or one with no message, leaves reason null.
        state.reason = throwable != null ? throwable.getMessage() : null;
        manager.listener.onStateChanged(state);
    }
}
