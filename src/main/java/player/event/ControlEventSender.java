/*
 * Turns playback commands into pooled events and hands each one to every registered receiver
 * through the inherited dispatchEvent. Most commands build a type 2 control event, while sendData
 * and sendBackOrForeground build type 4 player events instead. Arguments travel as extras under
 * small integer keys, and receivers must read them back with the same keys.
 */
package player.event;

public class ControlEventSender extends EventDispatcher {
    public void sendData() {
        dispatchEvent(PlayerEvent.create("player_event_set_data"));
    }

    public void sendStop() {
        dispatchEvent(ControlEvent.create("control_event_stop"));
    }


    public void sendStart() {
        dispatchEvent(ControlEvent.create("control_event_start"));
    }

    public void sendResume() {
        dispatchEvent(ControlEvent.create("control_event_resume"));
    }

    public void sendTips() {
        dispatchEvent(ControlEvent.create("control_event_show_tip"));
    }

    public void sendBackOrForeground(boolean backOrForeground) {
        Event event = PlayerEvent.create("player_event_go_back_or_foreground");
        event.extras.put(4, backOrForeground);
        dispatchEvent(event);
    }

    public void sendPause(boolean isAudioFocusPause) {
        Event event = ControlEvent.create("control_event_pause");
        event.extras.put(7, isAudioFocusPause);
        dispatchEvent(event);
    }



    public void sendPause(int pauseStrategy) {
        Event event = ControlEvent.create("control_event_pause");
        event.extras.put(11, pauseStrategy);
        // Key 7 is derived from the strategy. A strategy of 1 stores true, so a receiver that
        // reads only key 7 treats it like the boolean audio-focus pause; any other value stores
        // false.
        event.extras.put(7, pauseStrategy == 1);
        dispatchEvent(event);
    }



    public void sendSyncProgress(int duration, int position, int playableDuration) {
        Event event = ControlEvent.create("control_event_sync_progress");
        event.extras.put(1, duration);
        event.extras.put(2, position);
        event.extras.put(3, playableDuration);
        dispatchEvent(event);
    }

    public void sendSeek(int position) {
        Event event = ControlEvent.create("control_event_seek");
        event.extras.put(5, position);
        dispatchEvent(event);
    }
}
