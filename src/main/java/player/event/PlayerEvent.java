/*
 * Creates pooled events tagged with type 4 for player actions.
 */
package player.event;

public abstract class PlayerEvent extends Event {

    public static Event create(String action) {
        return Event.obtain(action, 4);
    }

}
