package app.host.runtime.render.view.game;

import com.tt.miniapp.component.nativeview.game.GameAbsoluteLayout;

import app.base.proxy.feature.game.button.ButtonRenderer;
import app.host.activity.proxy.game.button.RenderContainer;

/**
 * The game's buttons as the more-games button API sees them: the interactive buttons' renderer
 * (a more-games button is made by createInteractiveButton).
 */
public class MoreGamesButtonRender extends ButtonRenderer {

    protected MoreGamesButtonRender(GameAbsoluteLayout layer) {
        super(layer);
    }

    /** Null while no game is shown. */
    public static MoreGamesButtonRender getInstance() {
        return RenderContainer.getInstance();
    }
}
