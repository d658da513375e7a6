/*
 * Adapts the base layer to the novel video player. Each event callback that takes an Event wraps a
 * non-null event in a PlaylistAdapter and hands the adapter's source to the superclass, or hands
 * on null when the event is null. Layer, system and player events pass through overridable
 * PlaylistAdapter overloads on the way. Control events end in an abstract overload that subclasses
 * must supply. Player accessors cast the bound player to NovelBaseVideoPlayer, and player state
 * changes are converted to StateHelper values before they reach onStateChanged.
 */
package app.player.layer.net;

import android.app.Activity;
import android.content.Context;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;
import com.baidu.searchbox.player.BaseVideoPlayer;

import app.novel.core.BaseBrowserInterface;
import app.novel.video.core.VideoPlayerBase;
import player.event.Event;
import app.novel.video.core.layer.BaseLayer;
import app.player.listener.wrap.PlaylistAdapter;
import lib.core.player.extension.status.StateHelper;
import lib.core.player.kernel.state.PlayerState;

public abstract class BaseVideoLayer extends BaseLayer implements BaseBrowserInterface {

    public BaseVideoLayer() {
    }

    public BaseVideoLayer(Activity activity) {
        super(activity);
    }

    /**
     * Taken from the bound player, while getContext below returns only the application context,
     * which cannot stand in for an Activity.
     */
    public Activity getActivity() {
        return getNovelPlayer().getActivity();
    }

    @Override
    public Context getContext() {
        return mContext.getApplicationContext();
    }

    /**
     * The bound player must be a NovelBaseVideoPlayer, or the cast throws ClassCastException;
     * getVideoPlayer and getNovelVideoPlayer depend on the same cast.
     */
    @Override
    public VideoPlayerBase getNovelPlayer() {
        return (NovelBaseVideoPlayer) super.getVideoPlayer();
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public void onLayerEvent(Event event) {
        onLayerEvent((event != null) ? new PlaylistAdapter(event) : null);
    }

    /**
     * The Event overload routes here, so a subclass that overrides this sees every layer event as
     * a PlaylistAdapter; a null event still arrives as null.
     */
    public void onLayerEvent(PlaylistAdapter event) {
        super.onLayerEvent((event != null) ? event.source : null);
    }

    @Override
    public void onSystemEvent(Event event) {
        onSystemEvent((event != null) ? new PlaylistAdapter(event) : null);
    }

    public void onSystemEvent(PlaylistAdapter event) {
        super.onSystemEvent((event != null) ? event.source : null);
    }

    @Override
    public void onPlayerEvent(Event event) {
        onPlayerEvent((event != null) ? new PlaylistAdapter(event) : null);
    }

    public void onPlayerEvent(PlaylistAdapter event) {
        super.onPlayerEvent((event != null) ? event.source : null);
    }

    @Override
    public void onControlEvent(Event event) {
        onControlEvent((event != null) ? new PlaylistAdapter(event) : null);
    }

    /**
     * Every control event ends here, because the Event overload only wraps and forwards, so
     * implementations must accept a null argument.
     */
    public abstract void onControlEvent(PlaylistAdapter event);

    @Override
    public void onEvent(Event event) {
        // There is no PlaylistAdapter overload to override here: the adapter is built only to
        // reach its source, and a null event still calls super.onEvent(null).
        PlaylistAdapter playlistAdapter = event != null ? new PlaylistAdapter(event) : null;
        if (playlistAdapter != null) {
            super.onEvent(playlistAdapter.source);
        } else {
            super.onEvent(null);
        }
    }

    @Override
    public BaseVideoPlayer getVideoPlayer() {
        return (NovelBaseVideoPlayer) super.getVideoPlayer();
    }

    public NovelBaseVideoPlayer getNovelVideoPlayer() {
        return (NovelBaseVideoPlayer) super.getVideoPlayer();
    }

    @Override
    public void onStart() {}

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void onStop() {}

    @Override
    public void onPlayStateChanged(PlayerState from, PlayerState to) {
        onStateChanged(StateHelper.of(from), StateHelper.of(to));
    }

    public void onStateChanged(StateHelper from, StateHelper to) {
        StateHelper.check(from);
        StateHelper.check(to);
    }
}
