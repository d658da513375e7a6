/*
 * Declares the callbacks through which the read-aloud player hands a listener its playback
 * commands, lifecycle hooks, totals and progress, received JSON and state transitions. With empty
 * default bodies, an implementer overrides only what it handles and every other call is a no-op.
 */
package app.novel.core.reader.tts.voice.callback;

import android.app.Activity;
import android.content.Context;

/**
 * The read-aloud player's callbacks (playback controls, progress, and the player's state). Each does
 * nothing unless the listener overrides it.
 */
public interface ReaderCallback {

    default void play() {
    }

    default void pause() {
    }

    default void resume() {
    }

    default void stop() {
    }

    default void playPrevious() {
    }

    default void playNext() {
    }

    default void onActivityResumed(Activity activity) {
    }

    default void onAttach(Context context) {
    }

    default void setTotalCount(int total) {
    }

    default void setTotalCountText(String total) {
    }

    default void setProgress(int progress) {
    }

    default void refreshProgress(boolean reset) {
    }

    default void onJsonReceived(String json) {
    }

    default void startPlayback(String json) {
    }

    default void onIdle() {
    }

    default void onReady() {
    }

    default void onPaused() {
    }

    /**
     * Playing and buffering come in one call, so the listener gets both flags of a single state
     * change together.
     */
    default void onStateChanged(boolean playing, boolean buffering) {
    }

    default void onFinished() {
    }

    default void onReset() {
    }
}
