package app.game.feature.runtime.volume;

/**
 * The game's sound: muted or not, the game's volume moved one step, and the other stream's
 * volume (the voice call stream) moved one step.
 */
public interface VolumeCallback extends AudioHandler {

    void setMuted(boolean muted);

    void adjustVolume(byte delta);

    void adjustStep(byte delta);
}
