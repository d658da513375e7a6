/*
 * Creates pooled events tagged with type 2 for control actions.
 */
package player.event;

public abstract class ControlEvent extends Event {

    public static Event create(String action) {
        return Event.obtain(action, 2);
    }
}
