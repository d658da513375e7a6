package app.video.player.kernel.control;

import app.video.player.kernel.callback.Callback;

/**
 * A callback for the player's control events (start, pause, resume, stop, seek).
 */
public interface ControlCallback extends Callback {
}
