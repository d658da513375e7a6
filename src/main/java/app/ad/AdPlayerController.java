/*
 * Abstract video ad player driven by its PlayerHost: the can methods check AdParams to decide
 * whether pause, load, resume, show or release may run, the action methods drive playback, and the
 * host supplies activity, root view and orientation while receiving start and event callbacks.
 */
package app.ad;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

public abstract class AdPlayerController {

    public interface PlayerHost {
        void onPlayStart();

        void onPlayEvent(String eventName, String eventData);

        int getScreenOrientation();

        FragmentActivity getActivity();

        FrameLayout getRootView();

        void finish();
    }

    /**
     * Final and set only in the constructor, so subclasses see one host for their whole lifetime.
     */
    public final PlayerHost host;

    public AdPlayerController(PlayerHost host) {
        this.host = host;
    }

    public abstract boolean canPause(AdParams params);

    public abstract boolean canLoad(AdParams params);

    public abstract boolean canResume(AdParams params);

    public abstract boolean canShow(AdParams params);

    public abstract boolean canRelease(AdParams params);

    public abstract String getStateName(AdParams params);

    public abstract void pause();

    public abstract void play();

    public abstract void resume();

    public abstract void stop();

    public abstract boolean isShowing();

    public abstract boolean isLoaded();

    public abstract void release();

}
