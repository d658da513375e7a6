/*
 * Turns a no-argument completion signal into a string result, handing "1" to the wrapped
 * StringCallback.
 */
package app.bridge;

import app.host.core.ResultCallbacks.StringCallback;
import app.host.runtime.ext.base.TaskCallbacks.SimpleCallback;

public class SignalCallback implements SimpleCallback {
    public final StringCallback callback;

    public SignalCallback(ProgressHost progressHost, StringCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete() {
        // A null callback makes completion a no-op.
        if (callback != null) {
            callback.onResult(String.valueOf(1));
        }
    }
}
