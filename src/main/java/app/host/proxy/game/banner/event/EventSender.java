package app.host.proxy.game.banner.event;

import app.host.game.component.banner.image.ImageLoader;

/**
 * The game banners' owner that a banner's creation hands its image to.
 */
public interface EventSender extends ImageLoader {
}
