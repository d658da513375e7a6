package app.video.player.kernel.callback;

import player.event.Event;

/**
 * Listens to the events a courier carries under one event key.
 */
public interface Callback {

    void onEvent(Event event);
}
