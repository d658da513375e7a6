/*
 * Translates player callbacks into type 4 player events and fans them out through the inherited
 * dispatcher. Each callback except onInfo emits exactly one event and packs its arguments as
 * extras. onInfo filters: it emits only for codes listed in infoWhats and logs every code it
 * receives. onInfo always returns false and onError always returns true.
 */
package player.event;

import app.media.video.util.log.PlayerLog;

import java.util.ArrayList;

public class PlayerEventHandler extends EventDispatcher {

    // info codes that are forwarded as "player_event_on_info"
    public ArrayList<Integer> infoWhats;

    /**
     * The list is filled once here, so adding or removing a code changes which info callbacks
     * reach receivers.
     */
    public PlayerEventHandler() {
        infoWhats = new ArrayList<>(9);
        infoWhats.add(904);
        infoWhats.add(701);
        infoWhats.add(702);
        infoWhats.add(946);
        infoWhats.add(924);
        infoWhats.add(5000);
        infoWhats.add(937);
        infoWhats.add(936);
        infoWhats.add(955);
        infoWhats.add(956);
        infoWhats.add(910);
        infoWhats.add(10103);
        infoWhats.add(12005);
    }

    public boolean onInfo(int what, int extra1, Object extra2) {
        PlayerLog.PlayerHelper.logDebug("player trigger on info what:" + what);
        // The lookup is a linear scan of the list. For example, 701 is listed and produces an
        // event, while 700 is not listed and is only logged.
        if (infoWhats.contains(what)) {
            Event event = PlayerEvent.create("player_event_on_info");
            event.extras.put(1, what);
            event.extras.put(2, extra1);
            event.extras.put(3, extra2);
            dispatchEvent(event);
        }
        return false;
    }

    public void onSeekComplete() {
        super.dispatchEvent(PlayerEvent.create("player_event_seek_complete"));
    }

    public void onPrepared() {
        super.dispatchEvent(PlayerEvent.create("player_event_on_prepared"));
    }

    public void onComplete() {
        super.dispatchEvent(PlayerEvent.create("player_event_on_complete"));
    }

    public void onMediaSourceChanged(int duration, int playableDuration, Object extraData) {
        Event event = PlayerEvent.create("player_event_media_source_changed");
        // Duration and playable duration go under keys 7 and 8, not the keys 1 and 2 used by info
        // and error events, so receivers must read them by these keys.
        event.extras.put(7, duration);
        event.extras.put(8, playableDuration);
        event.extras.put(3, extraData);
        super.dispatchEvent(event);
    }

    public boolean onError(int what, int extra, Object extraData) {
        Event event = PlayerEvent.create("player_event_on_error");
        event.extras.put(1, what);
        event.extras.put(2, extra);
        event.extras.put(3, extraData);
        super.dispatchEvent(event);
        return true;
    }

    public void onDetach() {
        super.dispatchEvent(PlayerEvent.create("player_event_detach"));
    }

    public void onVideoSizeChanged(int width, int height) {
        Event event = PlayerEvent.create("player_event_video_size_changed");
        event.extras.put(5, width);
        event.extras.put(6, height);
        super.dispatchEvent(event);
    }

    public void onAttach() {
        super.dispatchEvent(PlayerEvent.create("player_event_attach"));
    }

    @Override
    public void dispatchEvent(Event event) {
        super.dispatchEvent(event);
    }
}
