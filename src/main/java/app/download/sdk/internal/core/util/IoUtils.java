package app.download.sdk.internal.core.util;

import java.io.Closeable;

/** Stream helpers of the download core. */
public final class IoUtils {

    private IoUtils() {
    }

    /** Closes each non-null stream; a failure to close one does not stop the others. */
    public static void closeAll(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable == null) {
                continue;
            }
            try {
                closeable.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
