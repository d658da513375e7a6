package app.novel.sdk.wire;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Base of the runtime's messages: each writes its set fields to an AdListener and knows their
 * encoded size.
 */
public abstract class ChapterBytes {

    public abstract void writeTo(AdListener output) throws IOException;

    public abstract int getSerializedSize();

    public abstract boolean isInitialized();

    /** Writes the encoded message to the stream; the stream is left open. */
    public void writeTo(OutputStream out) throws IOException {
        out.write(toByteArray());
    }

    public byte[] toByteArray() {
        try {
            byte[] result = new byte[getSerializedSize()];
            AdListener output = AdListener.newInstance(result);
            writeTo(output);
            output.checkNoSpaceLeft();
            return result;
        } catch (IOException e) {
            throw new RuntimeException("Serializing to a byte array threw an IOException (should never happen).", e);
        }
    }
}
