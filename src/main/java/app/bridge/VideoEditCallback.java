package app.bridge;

/**
 * Told how a video edit ended: a failure comes with its code and reason.
 */
public interface VideoEditCallback {

    void onFail(int code, String message);
}
