/*
 * Creates a type 5 event whose action is always the state-changed action.
 */
package player.event;

public abstract class StateEvent extends Event {

    public static Event create() {
        return Event.obtain("state_event_state_changed", 5);
    }
}
