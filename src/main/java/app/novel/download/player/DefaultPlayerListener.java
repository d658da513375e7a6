/*
 * Empty player listener, installed as the default by PlayerBridge's static initializer.
 */
package app.novel.download.player;

import app.player.base.VideoPlayerApi;

public final class DefaultPlayerListener implements VideoPlayerApi.PlayerListener {
}
