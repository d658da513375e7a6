/*
 * Opens web sockets through the shared OkHttp client and keeps each under an int id in a map, so
 * send, close and getSocketType reach a socket by the id createTask returned. Each listener
 * callback wraps its event in a SocketRequestState carrying that id. onClosed and onFailure drop
 * the task from the map, so a later send by that id fails with "socket task not found".
 */
package app.bridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

import app.bridge.base.service.protocol.request.entity.SocketRequestState;
import app.bridge.base.service.protocol.request.entity.SocketStateListener;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * The program's socket tasks: each is a web socket with an id; its opening, messages and closing
 * go to the task's listener.
 */
public final class SocketTaskManager {
    private static final SocketTaskManager INSTANCE = new SocketTaskManager();

    /** What createTask connects to. */
    public static final class Request {
        public String url;
        @Nullable
        public JSONObject header;
        @Nullable
        public JSONArray protocols;
        public String socketType;
    }

    private static final class Task {
        final WebSocket socket;
        final String socketType;

        Task(WebSocket socket, String socketType) {
            this.socket = socket;
            this.socketType = socketType;
        }
    }

    /**
     * Ids start at 1 and rise by one per createTask across all tasks, so an id is not handed out
     * twice unless the counter wraps past Integer.MAX_VALUE.
     */
    private final AtomicInteger nextId = new AtomicInteger(1);
    /**
     * A concurrent map, since OkHttp's callbacks remove entries on its own threads while callers
     * look tasks up on theirs.
     */
    private final Map<Integer, Task> tasks = new ConcurrentHashMap<>();

    public static SocketTaskManager getInstance() {
        return INSTANCE;
    }

    /** Connects and returns the new task's id; the listener hears every state change. */
    public int createTask(@NonNull Request request, @NonNull SocketStateListener listener) {
        final int id = nextId.getAndIncrement();
        // The nested Request shadows the imported okhttp3.Request, so the OkHttp builder is named
        // in full.
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.url);
        if (request.header != null) {
            Iterator<String> keys = request.header.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Each value goes through optString, so a number or boolean in the header object
                // is sent as its string form.
                builder.header(key, request.header.optString(key));
            }
        }
        if (request.protocols != null && request.protocols.length() > 0) {
            StringBuilder protocols = new StringBuilder();
            for (int i = 0; i < request.protocols.length(); i++) {
                // The protocols are joined into one header with a comma and a space, e.g. ["chat",
                // "v2"] gives "chat, v2".
                protocols.append(i == 0 ? "" : ", ").append(request.protocols.optString(i));
            }
            builder.header("Sec-WebSocket-Protocol", protocols.toString());
        }
        WebSocket socket = HttpClientHolder.httpClient.newWebSocket(builder.build(), new WebSocketListener() {
            @Override
            public void onOpen(@NonNull WebSocket webSocket, @NonNull Response response) {
                SocketRequestState state = new SocketRequestState(id, SocketRequestState.Status.OPEN);
                // The protocol the server picked, or null when its response has no such header.
                state.protocol = response.header("Sec-WebSocket-Protocol");
                listener.onStateChanged(state);
            }

            @Override
            public void onMessage(@NonNull WebSocket webSocket, @NonNull String text) {
                SocketRequestState state = new SocketRequestState(id, SocketRequestState.Status.MESSAGE);
                state.data = text;
                listener.onStateChanged(state);
            }

            @Override
            public void onMessage(@NonNull WebSocket webSocket, @NonNull ByteString bytes) {
                SocketRequestState state = new SocketRequestState(id, SocketRequestState.Status.MESSAGE);
                // Binary frames are copied into binaryData; text frames go into data instead.
                state.binaryData = bytes.toByteArray();
                listener.onStateChanged(state);
            }

            @Override
            public void onClosing(@NonNull WebSocket webSocket, int code, @NonNull String reason) {
                // Answers the peer's close so the close handshake can finish and onClosed follows.
                // Code 1005 means the peer sent no status and may not itself be sent in a close
                // frame, so normal closure 1000 is echoed instead.
                webSocket.close(code == 1005 ? 1000 : code, reason);
            }

            @Override
            public void onClosed(@NonNull WebSocket webSocket, int code, @NonNull String reason) {
                tasks.remove(id);
                SocketRequestState state = new SocketRequestState(id, SocketRequestState.Status.CLOSED);
                state.code = code;
                state.reason = reason;
                listener.onStateChanged(state);
            }

            @Override
            public void onFailure(@NonNull WebSocket webSocket, @NonNull Throwable t, @Nullable Response response) {
                tasks.remove(id);
                SocketRequestState state = new SocketRequestState(id, SocketRequestState.Status.FAILED);
                state.reason = t.getMessage();
                listener.onStateChanged(state);
            }
        });
        // newWebSocket connects asynchronously, so the id is returned before onOpen arrives.
        tasks.put(id, new Task(socket, request.socketType));
        return id;
    }

    @Nullable
    public String getSocketType(int socketTaskId) {
        Task task = tasks.get(socketTaskId);
        return task != null ? task.socketType : null;
    }

    public boolean send(int socketTaskId, @NonNull String data, @NonNull ApiFailCallback failCallback) {
        Task task = tasks.get(socketTaskId);
        if (task == null) {
            failCallback.setReason("socket task not found");
            return false;
        }
        // OkHttp's send returns false when it does not queue the message, for instance once the
        // socket is closing or closed.
        if (!task.socket.send(data)) {
            failCallback.setReason("socket is not open");
            return false;
        }
        return true;
    }

    public boolean send(int socketTaskId, @NonNull ByteString data, @NonNull ApiFailCallback failCallback) {
        Task task = tasks.get(socketTaskId);
        if (task == null) {
            failCallback.setReason("socket task not found");
            return false;
        }
        if (!task.socket.send(data)) {
            failCallback.setReason("socket is not open");
            return false;
        }
        return true;
    }

    /** Closes the task's socket (code 1000 when none is given). */
    public void close(int socketTaskId, int code, @Nullable String reason) {
        Task task = tasks.get(socketTaskId);
        if (task != null) {
            // A code of 0 counts as none and becomes 1000; an unknown id is ignored. The task
            // stays in the map until onClosed or onFailure removes it.
            task.socket.close(code == 0 ? 1000 : code, reason);
        }
    }
}
