/*
 * Translates player and control events into calls on a single callback listener. dispatchEvent
 * filters by event type, switches on the action string, reads integer arguments from the event's
 * extras map, and forwards them to the callback wrapped by the listener. The listener must be the
 * callback adapter type, or the cast throws ClassCastException. notifyEvent forwards raw event
 * values the same way, and clearListener detaches the listener so that later events are dropped.
 */
package player.event2;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer$CallbackAdapter;

import app.video.player.kernel.control.ControlCallback;
import player.event.Event;

public abstract  class PlayerEventHandler {


    /**
     * A null listener makes every dispatch and notification skip its callback.
     */
    public PlayerCallback listener;


    /**
     * Each case reads extras by fixed integer keys, so the event producer must use the same keys;
     * unboxing a missing key throws NullPointerException.
     */
    public void dispatchEvent(Event event) {
        int type = event.type;
        // Only event types 4 and 2 are handled; any other type returns before the action is read.
        if (type != 4 && type != 2) {
            return;
        }
        switch (event.action) {
            case "player_event_on_info": {
                // Key 1 carries the what code and key 2 the extra code, and both are passed
                // through unchanged.
                int what = (Integer) event.extras.get(1);
                int extra = (Integer) event.extras.get(2);
                event.extras.get(3);
                if (listener != null) {
                    ((NovelBaseVideoPlayer$CallbackAdapter) listener).val$callback.onInfo(what, extra);
                }
                break;
            }
            case "player_event_on_error": {
                int what = (Integer) event.extras.get(1);
                int extra = (Integer) event.extras.get(2);
                Object message = event.extras.get(3);
                if (listener != null) {
                    // A null message becomes an empty string, so the callback receives non-null
                    // text.
                    String text = message != null ? message.toString() : "";
                    ((NovelBaseVideoPlayer$CallbackAdapter) listener).val$callback.onPlayerError(what, extra, text);
                }
                break;
            }
            case "player_event_on_prepared":
                if (listener != null) {
                    ((NovelBaseVideoPlayer$CallbackAdapter) listener).val$callback.onPrepared();
                }
                break;
            case "player_event_on_complete":
                // Completion and stop both end through onEnd and differ only in the code passed,
                // which is 307 here and 0 for stop.
                if (listener != null) {
                    ((NovelBaseVideoPlayer$CallbackAdapter) listener).val$callback.onEnd(307);
                }
                break;
            case "player_event_seek_complete":
                if (listener != null) {
                    ((NovelBaseVideoPlayer$CallbackAdapter) listener).val$callback.onSeekComplete();
                }
                break;
            case "player_event_video_size_changed": {
                // Width and height come from keys 5 and 6, unlike the keys 1 and 2 used by info
                // and error.
                int width = (Integer) event.extras.get(5);
                int height = (Integer) event.extras.get(6);
                if (listener != null) {
                    ((NovelBaseVideoPlayer$CallbackAdapter) listener).val$callback.onVideoSizeChanged(width, height);
                }
                break;
            }
            case "control_event_start":
                if (listener != null) {
                    ((NovelBaseVideoPlayer$CallbackAdapter) listener).val$callback.onStart();
                }
                break;
            case "control_event_resume":
                if (listener != null) {
                    ((NovelBaseVideoPlayer$CallbackAdapter) listener).val$callback.onResume();
                }
                break;
            case "control_event_pause":
                if (listener != null) {
                    ((NovelBaseVideoPlayer$CallbackAdapter) listener).val$callback.onPause();
                }
                break;
            case "control_event_stop":
                if (listener != null) {
                    ((NovelBaseVideoPlayer$CallbackAdapter) listener).val$callback.onEnd(0);
                }
                break;
            default: break;
        }

    }

    /**
     * Later dispatches and notifications become no-ops until listener is set again.
     */
    public void clearListener() {
        listener = null;
    }

    /**
     * Passes all three values through unchanged, and does nothing when no listener is set.
     */
    public void notifyEvent(int eventId, int param, int extra) {
        if (listener != null) {
            ((NovelBaseVideoPlayer$CallbackAdapter) listener).val$callback.onEvent(eventId, param, extra);
        }
    }

    public void detachCallback(ControlCallback callback) {
    }

    public void attachCallback(ControlCallback callback) {
    }
}
