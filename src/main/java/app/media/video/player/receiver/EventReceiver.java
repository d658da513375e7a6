package app.media.video.player.receiver;

import player.event.Event;

/**
 * Takes the player events an EventDispatcher or a StatisticsEventSender sends.
 */
public interface EventReceiver {

    void receive(Event event);
}
