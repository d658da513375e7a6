package app.host.activity.proxy.api.callback;

import app.host.proxy.game.banner.event.EventSender;

/**
 * The game banners' owner as the create call sees it: it gives each new banner its id.
 */
public interface ApiCallback extends EventSender {
    int getId();
}
