// Stand-in for the face verification SDK (outside code, a camera liveness check; neither in the tree
// nor served). It checks no face: every verification ends with the SDK's "face not verified" event.
package facesdk;

import android.app.Activity;

import org.json.JSONObject;

import app.bridge.EventCallback;

public final class FaceVerifier {
    /** The SDK's event for a face it could not verify. */
    public static final int EVENT_NOT_VERIFIED = 4999;

    private FaceVerifier() {
    }

    public static void start(Activity activity, JSONObject params, EventCallback callback) {
        callback.onEvent(EVENT_NOT_VERIFIED, "face not verified");
    }
}
