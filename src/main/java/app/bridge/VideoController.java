package app.bridge;

/**
 * Hears a video component's playback: its progress, its fullscreen changes and its result.
 */
public interface VideoController {

    void onProgress(int progress);

    void onFullscreenChanged(boolean fullScreen);

    void onResult(Result result);
}
