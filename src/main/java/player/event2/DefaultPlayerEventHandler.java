/*
 * Concrete control handler that adds no behaviour of its own; clearing the listener defers to the
 * parent.
 */
package player.event2;

public class DefaultPlayerEventHandler extends PlayerControlBase {

    @Override
    public void clearListener() {
        super.clearListener();
    }

}
