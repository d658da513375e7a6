package app.game.bridge;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import app.activity.proxy.AppBrandApplication;
import app.ad.AdPlayerController;
import app.bridge.ForwardingTask;

/**
 * The game container's ad player: the host's player (ForwardingTask) played over the game's
 * root view; the game pauses while an ad plays and hears the player's events.
 */
public class GameAdPlayerController extends ForwardingTask {

    public GameAdPlayerController(final AppBrandActivityHost host) {
        super(new AdPlayerController.PlayerHost() {
            @Override
            public void onPlayStart() {
                host.pauseGame();
            }

            @Override
            public void onPlayEvent(String eventName, String eventData) {
                AppBrandApplication.getInstance().getJsBridge().sendMsgToJsCore(eventName, eventData);
            }

            @Override
            public int getScreenOrientation() {
                return host.activity.getRequestedOrientation();
            }

            @Override
            public FragmentActivity getActivity() {
                return host.activity;
            }

            @Override
            public FrameLayout getRootView() {
                return host.getRootView();
            }

            @Override
            public void finish() {
                host.activity.finish();
            }
        });
    }

    // The container is up: the player may show ads from now on.
    public void start() {
        setEnabled(true);
    }
}
