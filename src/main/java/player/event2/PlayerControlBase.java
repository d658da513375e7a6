/*
 * Abstract base that adds empty lifecycle and fullscreen hooks for subclasses to override, while
 * listener clearing passes straight to the parent handler.
 */
package player.event2;

public abstract class PlayerControlBase extends PlayerEventHandler{


    public void onBind() {}

    public void onUnbind() {}

    public void onReset() {}

    public void onRelease() {}


    @Override
    public void clearListener() {
        super.clearListener();
    }




    public void onFullscreenChanged(boolean fullScreen) {
    }
}
