package app.novel.video.core.layer;

import android.content.Context;
import android.view.View;

import com.baidu.searchbox.player.BaseVideoPlayer;

import app.novel.video.core.VideoPlayerBase;
import lib.core.player.kernel.state.PlayerState;
import player.event.Event;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

/**
 * A view stacked over the video picture. The player it is added to hands it the events of the types
 * in getEventOrder (1 system, 2 control, 3 layer, 4 player) and every change of playback state.
 */
public abstract class BaseLayer {

    /** The player this layer is added to; null until addLayer. */
    public static class LayerContext {
        public BaseVideoPlayer bindPlayer;

        public BaseVideoPlayer getBindPlayer() {
            return bindPlayer;
        }
    }

    public Context mContext;
    public final LayerContext layerContext = new LayerContext();

    public BaseLayer() {
        this(NovelRuntime.getAppContext());
    }

    public BaseLayer(Context context) {
        mContext = context;
    }

    public abstract View getView();

    /** Builds the layer's view once the player has taken the layer (the view may ask the player). */
    public void buildView() {
    }

    public Context getContext() {
        return mContext;
    }

    public BaseVideoPlayer getVideoPlayer() {
        return layerContext.getBindPlayer();
    }

    public VideoPlayerBase getNovelPlayer() {
        return getVideoPlayer();
    }

    public int getType() {
        return 1;
    }

    public int[] getEventOrder() {
        return new int[]{1, 2, 3, 4};
    }

    public void onEvent(Event event) {
    }

    public void onSystemEvent(Event event) {
    }

    public void onControlEvent(Event event) {
    }

    public void onLayerEvent(Event event) {
    }

    public void onPlayerEvent(Event event) {
    }

    public void onPlayStateChanged(PlayerState from, PlayerState to) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void release() {
    }

    /** Sends an event from this layer to the player's other layers. */
    public void dispatch(Event event) {
        BaseVideoPlayer player = getVideoPlayer();
        if (player != null && event != null) {
            event.setSender(this);
            player.dispatchEvent(event);
        }
    }
}
