/*
 * Adapts a player obtained from the host facade to the AdPlayerController type by forwarding each
 * playback and capability call to it. The host may supply no player, so every forwarded method
 * checks the delegate first: actions then do nothing, boolean queries answer false and
 * getStateName answers null. The enabled flag is kept only on this wrapper and is never passed to
 * the delegate.
 */
package app.bridge;

import app.ad.AdParams;
import app.ad.AdPlayerController;
import app.host.bridge.MiniAppHostFacade;

/**
 * Wraps a player created by the host and delegates the player operations to it.
 */
public class ForwardingTask extends AdPlayerController {
    public AdPlayerController delegate;

    public ForwardingTask(AdPlayerController.PlayerHost playerHost) {
        super(playerHost);
        // Created once here from the same playerHost given to the superclass; a null result is
        // allowed and leaves the wrapper inert.
        delegate = MiniAppHostFacade.getInstance().createPlayer(playerHost);
    }

    @Override
    public void play() {
        if (delegate != null) {
            delegate.play();
        }
    }

    @Override
    public boolean isLoaded() {
        return delegate != null && delegate.isLoaded();
    }

    @Override
    public boolean canLoad(AdParams scene) {
        return delegate != null && delegate.canLoad(scene);
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void resume() {
        if (delegate != null) {
            delegate.resume();
        }
    }

    @Override
    public boolean canResume(AdParams scene) {
        return delegate != null && delegate.canResume(scene);
    }

    @Override
    public String getStateName(AdParams params) {
        return delegate == null ? null : delegate.getStateName(params);
    }

    @Override
    public void stop() {
        if (delegate != null) {
            delegate.stop();
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isShowing() {
        return delegate != null && delegate.isShowing();
    }

    @Override
    public boolean canShow(AdParams params) {
        return delegate != null && delegate.canShow(params);
    }

    @Override
    public void pause() {
        if (delegate != null) {
            delegate.pause();
        }
    }

    @Override
    public boolean canPause(AdParams params) {
        return delegate != null && delegate.canPause(params);
    }

    @Override
    public void release() {
        if (delegate != null) {
            delegate.release();
        }
    }

    @Override
    public boolean canRelease(AdParams params) {
        return delegate != null && delegate.canRelease(params);
    }

    /**
     * Local switch read and written only through isEnabled and setEnabled; nothing else in this
     * class consults it.
     */
    public boolean enabled;
}
