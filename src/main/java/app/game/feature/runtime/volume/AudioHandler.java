package app.game.feature.runtime.volume;

/**
 * What the game's volume keys and overlay act on.
 */
public interface AudioHandler {
}
