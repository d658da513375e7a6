/*
 * Adapts AuthRequester's callback to AuthFlow.handleAuthResult, passing along the stored flow,
 * activity and upload parameters.
 */
package app.bridge;

import android.app.Activity;

public class ForwardingCallback implements AuthRequester.Callback {
    public final AuthFlow host;
    public final Activity activity;
    public final UploadParams listener;

    public ForwardingCallback(AuthFlow host, Activity activity, UploadParams t) {
        this.host = host;
        this.activity = activity;
        this.listener = t;
    }

    @Override
    public void onError(Throwable t) {
        // An error is handled as a denied result, exactly like onResult(false).
        AuthFlow.handleAuthResult(host, activity, listener, false);
    }

    @Override
    public void onResult(boolean t) {
        AuthFlow.handleAuthResult(host, activity, listener, t);
    }
}
