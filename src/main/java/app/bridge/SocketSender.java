/*
 * Abstracts a socket identified by a task id that can connect to a URL, take options, report state
 * and protocol, send, and close.
 */
package app.bridge;

import androidx.annotation.Nullable;

import okio.ByteString;

public interface SocketSender {

    String getTaskId();

    boolean connect(String url);

    boolean setOption(int key, @Nullable String value);

    boolean isOpen();

    String getProtocol();

    void close();

    void send(ResultCallback callback);

    boolean sendBytes(ByteString bytes);
}
