package app.host.activity.proxy.game.button;

import com.tt.miniapp.component.nativeview.game.GameAbsoluteLayout;

import app.host.runtime.render.view.game.MoreGamesButtonRender;
import app.sdk.runtime.view.game.layer.GameLayerHolder;

/**
 * The interactive buttons' renderer over the native component layer of the game in front; a new
 * game's layer starts without buttons.
 */
public class RenderContainer extends MoreGamesButtonRender {
    private static RenderContainer instance;
    private int nextId;

    private RenderContainer(GameAbsoluteLayout layer) {
        super(layer);
    }

    /** Null while no game is shown. */
    public static synchronized RenderContainer getInstance() {
        GameLayerHolder holder = GameLayerHolder.getLayerHolder();
        if (holder == null) {
            instance = null;
        } else if (instance == null || instance.layer != holder.layerView) {
            instance = new RenderContainer(holder.layerView);
        }
        return instance;
    }

    /** Places the button on the layer and answers its id. */
    public int addButton(InteractiveButton button) {
        int id = ++nextId;
        buttons.put(id, button);
        place(button);
        return id;
    }
}
