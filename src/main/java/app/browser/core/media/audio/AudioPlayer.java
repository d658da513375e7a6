/*
 * Keeps three pieces of playback state: a session id fixed at construction, the id of the bound
 * video, and whether it is playing. bindVideo, setPlaybackState, resume and release are the
 * methods that change this state, and only by writing fields. The other methods have empty bodies
 * that subclasses may fill.
 */
package app.browser.core.media.audio;

/**
 * The callback a video player reports its playback to, and the record of which video's audio it
 * holds. Every callback does nothing here; listeners override the ones they report.
 */
public class AudioPlayer {

    public final String sessionId;
    /**
     * Null until bindVideo or setPlaybackState sets it, and null again after release.
     */
    public String videoId;
    public boolean playing;

    public AudioPlayer(String sessionId) {
        this.sessionId = sessionId;
    }

    public void bindVideo(String videoId) {
        this.videoId = videoId;
    }

    public void setPlaybackState(boolean playing, String videoId) {
        // Both fields are written together, so a report for another video also rebinds the player
        // to that video.
        this.playing = playing;
        this.videoId = videoId;
    }

    public void resume() {
        // Only the flag changes and the bound id is kept, so resume after release leaves playing
        // true with a null video id.
        playing = true;
    }

    public void release() {
        playing = false;
        // Clearing the id as well as the flag returns the object to its freshly built state,
        // except for its session id.
        videoId = null;
    }

    public void start() {
    }

    public void onResume() {
    }

    public void onPause(int position) {
    }

    public void onStop(int position) {
    }

    public void onPlayStop(int position) {
    }

    public void onPlayEnd(int position) {
    }

    public void onProgress(int position) {
    }

    public void onInfo(int what, int extra, Object obj) {
    }

    public void onError(int what, int extra, Object obj) {
    }

    public void onEvent(int what, int extra, Object obj) {
    }

    public void onLoad(String url) {
    }

    public void onLoadError(String url, int code) {
    }

    public void onCreated() {
    }

    public void onAttached() {
    }

    public void onStarted() {
    }

    public void onPaused() {
    }

    public void onResumed() {
    }

    public void onStopped() {
    }

    public void onDestroyed() {
    }

    public void onFocusChanged(boolean focused) {
    }

    public void onStateChanged(boolean playing, int state) {
    }

    public void onBufferingChanged(boolean buffering, int position) {
    }

    public void reload() {
    }
}
