/*
 * Defines the single mutable, pooled event object that senders fill and receivers read. obtain
 * takes an instance from the shared static pool and stamps its type and action; the caller then
 * adds extras under integer keys before dispatch. recycle resets action, sender, target type,
 * type, priority and extras to their defaults, so a reused instance carries none of that data
 * forward. toString builds a detailed dump only when player debugging is on.
 */
package player.event;

import android.util.SparseArray;

import app.media.video.player.PlayerDebug;
import app.media.video.player.pool.Poolable;

public class Event implements Poolable {

    public int type = -1;
    public StringBuilder stringBuilder;

    public String action = "";

    public Object sender;
    public int targetType = -1;

    public int priority = 0;

    /**
     * Starts with room for 3 entries and grows as needed. The meaning of each integer key depends
     * on the event's action.
     */
    public SparseArray<Object> extras = new SparseArray<>(3);

    public static EventPool pool;

    static {
        pool = new EventPool();
    }

    public static Event obtain(String action, int type) {
        Event event = pool.acquire();
        event.type = type;
        event.action = action;
        return event;
    }

    @Override
    public String toString() {
        if (PlayerDebug.enabled) {
            if (stringBuilder == null) {
                stringBuilder = new StringBuilder();
            } else if (stringBuilder.length() > 0) {
                stringBuilder.delete(0, stringBuilder.length());
            }
            stringBuilder.append("Event【").append("Action :").append(action)
                    .append("，").append("type :").append(type)
                    .append("，").append("from :").append(sender)
                    .append("，").append("priority :").append(priority)
                    .append("，").append("targetType :").append(targetType)
                    .append("，").append("bundle :").append(extras.toString())
                    .append("，").append("hash :").append(hashCode())
                    .append("】");
            return stringBuilder.toString();
        }
        return super.toString();
    }

    @Override
    public void recycle() {
        action = "";
        sender = null;
        targetType = -1;
        type = -1;
        priority = 0;
        extras.clear();
    }

    @Override
    public boolean accepts(String action) {
        // A plain event matches no action name.
        return false;
    }

    @Override
    public void clearExtras() {
        extras.clear();
    }

    public Object getSender() {
        return sender;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSender(Object sender) {
        this.sender = sender;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
