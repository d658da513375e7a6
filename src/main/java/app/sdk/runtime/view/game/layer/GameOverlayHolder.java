package app.sdk.runtime.view.game.layer;

import com.tt.miniapp.component.nativeview.game.GameAbsoluteLayout;

/**
 * Holds the running game's overlay view, the one its native components are placed on; null while
 * no game is shown.
 */
public class GameOverlayHolder {

    private static GameOverlayHolder overlayHolder;

    public final GameAbsoluteLayout overlayView;

    public GameOverlayHolder(GameAbsoluteLayout overlayView) {
        this.overlayView = overlayView;
    }

    public static void setOverlayHolder(GameOverlayHolder holder) {
        overlayHolder = holder;
    }
}
