/*
 * Exposes a player layer to the novel browser interface. The event callbacks build a
 * PlaylistAdapter around each non-null event and pass its source to the superclass. Null goes on
 * to the superclass as null, except in onEvent, which drops it. Playback and view calls go one of
 * two ways: some go straight to the inherited player field (view, play-when-ready, stop, state,
 * hide, position, single parameters), and the rest defer to the superclass. Player state changes
 * are only converted to StateHelper values and checked, and the start, stop and recycle hooks do
 * nothing.
 */
package app.player.layer.net;

import android.os.Message;
import android.view.View;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

import java.util.HashMap;

import app.novel.core.BaseBrowserInterface;
import app.novel.video.core.VideoPlayerBase;
import player.event.Event;
import app.novel.video.core.layer.PlayerLayerBase;
import app.player.listener.wrap.PlaylistAdapter;
import lib.core.player.extension.status.StateHelper;
import lib.core.player.kernel.state.PlayerState;

public class NovelPlayerLayer extends PlayerLayerBase implements BaseBrowserInterface {

    public NovelPlayerLayer(String name) {
        super(name);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public int[] getEventOrder() {
        return super.getEventOrder();
    }

    @Override
    public VideoPlayerBase getNovelPlayer() {
        // The player comes from layerContext, not from player; it must be a NovelBaseVideoPlayer,
        // or the cast throws ClassCastException.
        return (NovelBaseVideoPlayer) layerContext.getBindPlayer();
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
    }

    @Override
    public void onControlEvent(Event event) {
        super.onControlEvent((event != null) ? new PlaylistAdapter(event).source : null);
    }

    @Override
    public void onLayerEvent(Event event) {
        super.onLayerEvent((event != null) ? new PlaylistAdapter(event).source : null);
    }

    @Override
    public void onEvent(Event event) {
        // Unlike the other event callbacks, a null event forwards nothing to the superclass.
        PlaylistAdapter playlistAdapter = event != null ? new PlaylistAdapter(event) : null;
        if (playlistAdapter != null) {
            super.onEvent(playlistAdapter.source);
        }
    }

    @Override
    public void onSystemEvent(Event event) {
        super.onSystemEvent((event != null) ? new PlaylistAdapter(event).source : null);
    }

    @Override
    public void onPlayerEvent(Event event) {
        super.onPlayerEvent((event != null) ? new PlaylistAdapter(event).source : null);
    }

    @Override
    public void onPlayStateChanged(PlayerState from, PlayerState to) {
        // Both states are converted and checked, and no other action follows.
        StateHelper fromState = StateHelper.of(from);
        StateHelper toState = StateHelper.of(to);
        StateHelper.check(fromState);
        StateHelper.check(toState);
    }

    @Override
    public void onRecycle() {
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public View getView() {
        // The layer has no view of its own; it shows the player's view.
        return player.getView();
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public int getPlayerState() {
        // Returns the player's raw state value.
        return player.getState();
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public void rebind() {
        super.rebind();
    }

    @Override
    public void hideLayer() {
        // Hides the player itself; the layer keeps no visibility state.
        player.hide();
    }

    @Override
    public int getDuration() {
        return super.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        // The position is read from the player, while getDuration above comes from the superclass.
        return player.getPosition();
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void setLooping(boolean looping) {
        super.setLooping(looping);
    }

    @Override
    public void setTag(String tag) {
        super.setTag(tag);
    }


    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    @Override
    public void setProgress(int progress) {
        super.setProgress(progress);
    }

    @Override
    public void seekTo(int time) {
        super.seekTo(time);
    }

    @Override
    public void setUrl(String url) {
        super.setUrl(url);
    }

    @Override
    public void setVideoId(String videoId) {
        super.setVideoId(videoId);
    }

    @Override
    public void setParam(String key, String value) {
        // The overload is chosen by the value's static type: setParam("k", "v") takes this one,
        // while setParam("k", 5) boxes the int and takes the Object overload; both go straight to
        // the player, but setParams goes through the superclass.
        player.setParam(key, value);
    }

    @Override
    public void setParam(String key, Object value) {
        player.setParam(key, value);
    }

    @Override
    public void setParams(HashMap params) {
        super.setParams(params);
    }
}
