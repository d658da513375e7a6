package app.novel.video.core.control;

import app.media.video.player.receiver.EventReceiver;
import player.event.Event;
import player.event.StatisticsEvent;

/**
 * Sends the player's statistics (a tip shown or clicked, with its kind) to the receiver that
 * collects them; nothing is sent while no receiver is set.
 */
public class PlayerControl {

    public EventReceiver downstream;

    public void send(String action, int kind) {
        Event event = StatisticsEvent.create(action);
        event.extras.put(1, kind);
        if (downstream != null) {
            downstream.receive(event);
        }
    }
}
