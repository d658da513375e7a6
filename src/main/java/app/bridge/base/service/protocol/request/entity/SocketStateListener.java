package app.bridge.base.service.protocol.request.entity;

import androidx.annotation.NonNull;

/** Told each state change of a socket task. */
public interface SocketStateListener {
    void onStateChanged(@NonNull SocketRequestState requestState);
}
