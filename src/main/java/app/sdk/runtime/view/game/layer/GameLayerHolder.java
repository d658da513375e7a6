package app.sdk.runtime.view.game.layer;

import com.tt.miniapp.component.nativeview.game.GameAbsoluteLayout;

/**
 * Holds the running game's layer view, the one its native components are placed on; null while
 * no game is shown.
 */
public class GameLayerHolder {

    private static GameLayerHolder layerHolder;

    public final GameAbsoluteLayout layerView;

    public GameLayerHolder(GameAbsoluteLayout layerView) {
        this.layerView = layerView;
    }

    public static GameLayerHolder getLayerHolder() {
        return layerHolder;
    }

    public static void setLayerHolder(GameLayerHolder holder) {
        layerHolder = holder;
    }
}
