/*
 * Okio helpers: decoding a byte array as UTF-8, wrapping a Source so a listener sees the running
 * byte count, and closing while discarding checked exceptions.
 */
package app.bridge;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public final class StreamUtils {

    public static String readString(byte[] bytes) {

        BufferedSource reader = null;

        try {
            Source source = Okio.source(new ByteArrayInputStream(bytes));
            reader = Okio.buffer(source);
            return reader.readUtf8();
        } catch (IOException e) {
            // Failure is swallowed: the trace is printed and the method falls through to return an
            // empty string, with the reader closed either way.
            e.printStackTrace();
        } finally {
            closeQuietly(reader);
        }
        return "";
    }

    public static Source wrapWithProgress(final Source source, final ProgressListener listener) {
        if (listener == null) {
            return source;
        }
        return new ForwardingSource(source) {
            long bytesRead = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                // Only positive reads are added, so the end-of-stream -1 is not counted; two reads
                // of 8192 and 100 bytes report 8192 then 8292.
                long read = super.read(sink, byteCount);
                if (read > 0) {
                    bytesRead += read;
                    listener.onBytesRead(bytesRead);
                }
                return read;
            }
        };
    }

    public interface ProgressListener {

        void onBytesRead(long bytesRead);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }
}
