/*
 * Callback for throwables; DEFAULT logs each one under the PlatformExecutor tag.
 */
package app.bridge;

import android.util.Log;

public interface ThrowableHandler {
    ThrowableHandler DEFAULT = new ThrowableHandler() {
        @Override
        public void handle(Throwable th) {
            // Priority 6 is Log.ERROR, so nothing is logged for a null throwable or when that tag
            // is not loggable at error level.
            if (th != null && Log.isLoggable("PlatformExecutor", 6)) {
                Log.e("PlatformExecutor", "Request threw uncaught throwable", th);
            }
        }
    };

    void handle(Throwable th);
}
