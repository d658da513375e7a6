package app.download.sdk.internal.core.buffer;

/**
 * One chunk read from a download stream: the bytes and how many of them are filled (-1 once the
 * stream has ended).
 */
public class ReadBuffer {
    public final byte[] data;
    public int length;

    public ReadBuffer(int size) {
        this.data = new byte[size];
    }
}
