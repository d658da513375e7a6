/*
 * Reports player milestones as type 6 statistics events straight to a single downstream receiver,
 * without the fan-out and copying done by EventDispatcher. Each event is built first and then
 * delivered only if downstream is set; with no downstream, the event is not delivered. Extra
 * payloads are stored under integer keys, and object payloads are converted to strings.
 */
package player.event;

import app.media.video.player.receiver.EventReceiver;

public class StatisticsEventSender implements EventEmitter {
    public EventReceiver downstream;

    /**
     * Only five info codes produce an event, and 904 and 956 both map to the first-frame action.
     * Every other code leaves event null, so nothing is sent.
     */
    public void onPlayerInfo(int what, Object object) {
        Event event = null;
        if (what == 701) {
            event = StatisticsEvent.create("statistics_player_buffer_start");
        } else if (what == 702) {
            event = StatisticsEvent.create("statistics_player_buffer_end");
        } else if (what == 904) {
            event = StatisticsEvent.create("statistics_player_first_frame_display");
            // String.valueOf turns a null payload into the text "null" rather than failing.
            event.extras.put(2, String.valueOf(object));
        } else if (what == 956) {
            event = StatisticsEvent.create("statistics_player_first_frame_display");
            event.extras.put(2, String.valueOf(object));
        } else if (what == 10009) {
            event = StatisticsEvent.create("statistics_player_carlton");
            event.extras.put(2, String.valueOf(object));
        }

        if (event != null && downstream != null) {
            downstream.receive(event);
        }
    }

    public void onPlayerError(int what, Object object) {
        Event event = StatisticsEvent.create("statistics_player_error");
        event.extras.put(2, String.valueOf(object));
        event.extras.put(4, what);
        if (downstream != null) {
            downstream.receive(event);
        }
    }

    public void onPlayerStop(int time) {
        Event event = StatisticsEvent.create("statistics_player_stop");
        event.extras.put(1, time);
        if (downstream != null) {
            downstream.receive(event);
        }
    }

    public void onBackOrForeground(boolean backOrForeground) {
        Event event = StatisticsEvent.create("statistics_back_or_foreground");
        event.extras.put(8, backOrForeground);
        if (downstream != null) {
            downstream.receive(event);
        }
    }

    public void onPlayerComplete(int payload) {
        Event event = StatisticsEvent.create("statistics_player_complete");
        event.extras.put(1, payload);
        if (downstream != null) {
            downstream.receive(event);
        }
    }

    public void onPlayerPause() {
        forward(StatisticsEvent.create("statistics_player_pause"));
    }

    public void onPlayerStart() {
        forward(StatisticsEvent.create("statistics_player_start"));
    }

    /**
     * Pause, start and resume share this delivery step; the other methods repeat the same null
     * check inline.
     */
    public void forward(Event event) {
        if (downstream != null) {
            downstream.receive(event);
        }
    }

    public void onPlayerResume() {
        forward(StatisticsEvent.create("statistics_player_resume"));
    }
}
