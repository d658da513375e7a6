package app.novel.sdk.wire;

import java.io.IOException;

/**
 * Base of the runtime's messages: each writes its set fields to an AdListener and knows their
 * encoded size.
 */
public abstract class ChapterBytes {

    public abstract void writeTo(AdListener output) throws IOException;

    public abstract int getSerializedSize();

    public abstract boolean isInitialized();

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
