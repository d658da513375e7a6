/*
 * Stand-in for the video player kernel's playback states (a renderer, not served). Layers are told
 * each change from one state to the next.
 */
package lib.core.player.kernel.state;

public enum PlayerState {
    IDLE, PREPARED, PLAYING, PAUSE, COMPLETE, STOP, ERROR
}
