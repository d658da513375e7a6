/*
 * Creates pooled events tagged with type 3 for layer actions.
 */
package player.event;

public abstract class LayerEvent extends Event {

    public static Event create(String action) {
        return Event.obtain(action, 3);
    }
}
