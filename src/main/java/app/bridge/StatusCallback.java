/*
 * Callback for readiness, integer status updates and error codes, from any thread.
 */
package app.bridge;

import androidx.annotation.AnyThread;

public interface StatusCallback {
    boolean isReady();

    @AnyThread
    void onStatus(int status);

    @AnyThread
    void onError(int e);
}
