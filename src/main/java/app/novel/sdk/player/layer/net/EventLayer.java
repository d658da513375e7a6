package app.novel.sdk.player.layer.net;

import android.view.View;

import app.novel.video.core.layer.BaseLayer;

/**
 * The event layer of the reward and reader video players: it is attached with the other layers and
 * hears the player's events, and adds no view of its own.
 */
public class EventLayer extends BaseLayer {

    @Override
    public View getView() {
        return null;
    }
}
