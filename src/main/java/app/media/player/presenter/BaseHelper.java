/*
 * Empty abstract base type that declares no members of its own.
 */
package app.media.player.presenter;

public abstract class BaseHelper {
}
