package app.bridge.base.service.protocol.request.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * One state change of a socket task: opened (with the chosen protocol), a message (text or
 * bytes), or closed (with its code and reason).
 */
public final class SocketRequestState {
    /** Open, message, then the three ways a socket ends. */
    public enum Status {
        OPEN, MESSAGE, CLOSING, CLOSED, FAILED
    }

    public final int socketTaskId;
    @NonNull
    public final Status status;
    public int code;
    @Nullable
    public String reason;
    @Nullable
    public String protocol;
    @Nullable
    public String data;
    @Nullable
    public byte[] binaryData;

    public SocketRequestState(int socketTaskId, @NonNull Status status) {
        this.socketTaskId = socketTaskId;
        this.status = status;
    }
}
