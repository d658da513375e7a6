/*
 * Adapts a base video player for the novel module, exposing its state and controls through wrapper
 * types and plain getters. Most overrides simply delegate to the superclass. The added logic sits
 * in releasePlayer, stopPlayer, setPausedState and setPlayWhenReady, which work the audio manager,
 * play control, player layer and timers in a fixed order. Audio access goes through
 * getPlayerAdapter, which wraps the superclass audio manager, so the getAudioManager override
 * never calls itself. Several controls act only while a player layer is attached.
 */
package com.baidu.searchbox.noveladapter.videoplayer;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.searchbox.player.BaseVideoPlayer;
import com.baidu.searchbox.player.plugin.AbsPlugin;

import novel.sdk.app.BaseListener;
import app.player.base.VideoPlayerApi;
import app.player.listener.PlayerListener;
import app.player.listener.audio.AudioWrapper;
import app.novel.video.core.layer.BaseLayer;
import app.player.layer.net.NovelPlayerLayer;
import app.player.listener.wrap.AdLoaderWrapper;
import app.player.listener.wrap.CastWrapper;
import app.player.listener.wrap.PlaylistAdapter;
import app.player.listener.wrap.TrackWrapper;
import novel.sdk.app.player.NovelSettings;
import app.browser.core.media.audio.AudioPlayer;
import player.event2.PlayerCallback;
import app.novel.video.core.layer.PlayerLayerBase;
import player.plugin.PluginList;
import video.model.VideoAlbum;

public class NovelBaseVideoPlayer extends BaseVideoPlayer implements BaseListener{

    /**
     * Returns null when no album is attached; otherwise a new wrapper is built on every call.
     */
    public TrackWrapper getVideoSource() {
        VideoAlbum track = this.videoAlbum;
        return track != null ? new TrackWrapper(track) : null;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isPlaybackReady() {
        return playback.controller.isReady();
    }

    public boolean isPaused() {
        return playback.controller.isPaused();
    }

    /**
     * Sets the state back to 0 and resets the listeners only; the layer, plugins and timers are
     * left alone, so use releasePlayer for a full teardown.
     */
    public void resetPlayer() {
        setState(0);
        listeners.reset();
    }

    @Override
    public ViewGroup getContainerView() {
        return containerView;
    }

    /**
     * Full teardown, in order: rebind audio and play control to the current video id, release
     * audio, then hide, stop and release the layer. Keep-screen-on is turned off, callbacks are
     * cleared and the player is detached before the plugins are processed. Afterwards the
     * container view is null and the layer and plugin lists are empty.
     */
    public void releasePlayer() {

        VideoPlayerApi.PlayerHelper.logVideoDebug("release player : " + this);
        getAudioManager().bindVideo(getVideoId());
        getPlayControl().setMedia(getVideoId());
        getAudioManager().release();

        PlayerLayerBase playerLayer = this.playerLayer;
        if (playerLayer != null) {
            playerLayer.hideLayer();
            playerLayer.stop();
            playerLayer.release();
        }

        VideoPlayerApi.PlayerHelper.setKeepScreenOn(getHostActivity(), false);
        getCallbackManager().clear();
        detach();

        PluginList pl = pluginList;
        // Each plugin gets onRelease, detach and onSuspend in that order. The list is cleared only
        // after the loop, because removing entries while iterating with for-each would throw
        // ConcurrentModificationException.
        for (AbsPlugin plugin : pl.plugins) {
            plugin.onRelease();
            plugin.detach();
            plugin.onSuspend();
        }
        pl.plugins.clear();

        timer.cancel();
        setControllerVisible(false);
        getPlayControl().listener = null;
        clearTimers();
        containerView = null;
        layers.clear();
        listeners.reset();
        stopTimers();
    }

    /**
     * Detaches and stops the media player and the layer only when a layer exists; the listener
     * reset at the end runs even when there is no layer.
     */
    public void stopPlayer() {

        if (playerLayer != null) {
            detach();
            getAudioManager().bindVideo(getVideoId());
            playback.mediaPlayer.stop();
            getPlayControl().setMedia(getVideoId());
            playerLayer.stop();
            VideoPlayerApi.PlayerHelper.setKeepScreenOn(getHostActivity(), false);
        }

        listeners.reset();
    }

    /**
     * Reads the audio field of a new adapter, which wraps super.getAudioManager(); going through
     * super there is what keeps this override from recursing.
     */
    @Override
    public AudioPlayer getAudioManager() {
        return getPlayerAdapter().audio;
    }

    public NovelBaseVideoPlayer(Context context) {
        super(context);
    }

    public NovelBaseVideoPlayer(Context context, NovelPlayerLayer layer, String pluginId) {
        super(context,layer,pluginId);
    }

    @Override
    public void startPlayback() {

        super.startPlayback();

    }

    @Override
    public void pausePlayback() {

        super.pausePlayback();

    }

    @Override
    public int getDuration() {
        return super.getDuration();
    }

    @Override
    public int getBufferedPosition() {
        return super.getBufferedPosition();
    }

    /**
     * Reports the fixed type 1 for every instance, unlike the neighbouring getters that defer to
     * the superclass.
     */
    @Override
    public int getPlayerType() {
        return 1;
    }

    @Override
    public int getVideoType() {
        return super.getVideoType();
    }

    @Override
    public void releaseResources() {

        super.releaseResources();

    }

    @Override
    public boolean isPlaying() {
        return super.isPlaying();
    }

    @Override
    public boolean isLoading() {
        return super.isLoading();
    }

    @Override
    public boolean isSeekable() {
        return super.isSeekable();
    }

    /**
     * Wraps the album and calls the TrackWrapper overload, which unwraps it and passes it to the
     * superclass. Overload resolution picks that overload by the argument's static type, so this
     * does not recurse. A null track is ignored.
     */
    @Override
    public void attachVideoWithFlag(VideoAlbum videoTrack, boolean isCache) {
        if(videoTrack != null)attachVideoWithFlag(new TrackWrapper(videoTrack),isCache);
    }

    /**
     * A null layer is dropped here instead of being passed to the superclass.
     */
    public void addLayer(BaseLayer layer) {
        if (layer != null) {
            super.addLayer(layer);
        }
    }

    /**
     * The superclass result is discarded and true is always returned.
     */
    @Override
    public boolean onInfo(int what, int extra, Object obj) {
        super.onInfo(what,extra,obj);
        return true;
    }

    @Override
    public void onSurfaceCreated() {

        super.onSurfaceCreated();

    }

    @Override
    public void attachContext(Context context) {

        super.attachContext(context);

    }

    /**
     * The superclass result is discarded and false is always returned.
     */
    @Override
    public boolean onError(int what, int extra, Object obj) {
        super.onError(what,extra,obj);
        return false;
    }

    @Override
    public void onSurfaceDestroyed() {

        super.onSurfaceDestroyed();

    }

    @Override
    public void setSource(String sourceTitle) {

        super.setSource(sourceTitle);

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
    public void setBrightness(int brightness) {

        super.setBrightness(brightness);

    }

    @Override
    public void onBufferStart() {

        super.onBufferStart();

    }

    @Override
    public void onBufferEnd() {

        super.onBufferEnd();

    }

    @Override
    public String getSourceName() {
        return super.getSourceName();
    }

    @Override
    public float getSpeed() {
        return super.getSpeed();
    }

    @Override
    public void onCompletion() {

        super.onCompletion();

    }

    /**
     * Builds a new wrapper over the current layer on each call; the layer may be null.
     */
    public AdLoaderWrapper getPlayerController() {
        return new AdLoaderWrapper(playerLayer);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

    }

    /**
     * Wraps the superclass audio manager; getAudioManager reads its audio back out of this
     * wrapper.
     */
    public AudioWrapper getPlayerAdapter() {
        AudioPlayer audio = super.getAudioManager();
        return new AudioWrapper(audio);
    }

    /**
     * Final, so attachWrapper(CastWrapper) always gets this behavior. A null wrapper is ignored;
     * otherwise its target is attached.
     */
    public final void bindPlayer(CastWrapper cast) {
        if (cast != null) {
            attachCastTarget(cast.target);
        }
    }

    /**
     * Stores the flag and pushes it, with the current video id, to the audio manager,
     * keep-screen-on, the media player, the callback's onMuteChanged and the play control. Timers
     * then start when the flag is true and stop when it is false. For example,
     * setPlayWhenReady(false) clears keep-screen-on and stops the timers.
     */
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        getAudioManager().setPlaybackState(playWhenReady, getVideoId());
        VideoPlayerApi.PlayerHelper.setKeepScreenOn(getHostActivity(), playWhenReady);
        playback.mediaPlayer.setReady(playWhenReady);

        PlayerCallback callback = getCallbackManager().callback;
        if (callback != null) {
            callback.onMuteChanged(playWhenReady);
        }

        getPlayControl().notifyPlayWhenReady(playWhenReady);
        if(playWhenReady){
            startTimers();
        }else{
            stopTimers();
        }

    }

    /**
     * Does nothing without a layer. With one, it detaches, sets the media player's paused flag,
     * hides the layer, resumes audio and releases the play control, in that order.
     */
    public void setPausedState(boolean isPause) {
        if (playerLayer != null) {
            detach();
            playback.mediaPlayer.setPaused(isPause);
            playerLayer.hideLayer();
            getAudioManager().resume();
            getPlayControl().release();
        }
    }

    /**
     * NovelSettings.debugMode is static, so this changes the flag for every player before updating
     * this instance.
     */
    public void setDebugMode(boolean isDebug) {
        NovelSettings.debugMode = isDebug;
        updateDebug(isDebug);
    }

    /**
     * The volume reaches the media player only while a layer is attached; otherwise the call does
     * nothing.
     */
    public void setVolume(int volume) {
        if (playerLayer != null) {
            playback.mediaPlayer.setVolume(volume);
        }
    }

    public void seekTo(int positionMs) {
        // Copies the field into a local once, so the null check and the seek use the same
        // reference.
        PlayerLayerBase playerLayer = this.playerLayer;
        if (playerLayer != null) {
            playerLayer.seekTo(positionMs);
        }
    }

    /**
     * Does not call the superclass; preparation is reported only through the player event
     * notifier.
     */
    @Override
    public void onPrepared() {
        getPlayerEvent().notifyPrepared();
    }

    public void showController() {
        setControllerVisible(true);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void attachToGroup(ViewGroup parent) {
        attachView(parent, true);
    }

    public void attachWrapper(CastWrapper wrapper) {
        bindPlayer(wrapper);
    }

    /**
     * A null adapter is ignored; otherwise its source is handed to the superclass.
     */
    public void attachWrapper(PlaylistAdapter wrapper)
    {
        if(wrapper != null)
        {
            super.attachSource(wrapper.source);
        }
    }

    public void setControlListener(PlayerListener controlListener) {
        // Null removes any installed callback. Otherwise only onMuteChanged is forwarded, and the
        // captured listener stays reachable while the callback is set.
        if (controlListener == null) {
            getCallbackManager().callback = null;
        } else {
            // Forwards player callbacks to the adapter-level listener
            getCallbackManager().callback = new PlayerCallback() {
                @Override
                public void onMuteChanged(boolean mute) {
                    controlListener.onMuteChanged(mute);
                }
            };
        }
    }

    public void attachVideoWithFlag(TrackWrapper videoTrack, boolean isCache) {
        if(videoTrack != null)
          super.attachVideoWithFlag(videoTrack.track,isCache);
    }

    /**
     * Same as attachVideoWithFlag with the cache flag set to true; a null track is ignored.
     */
    public void attachVideoSource(TrackWrapper videoTrack) {

        if(videoTrack != null)
        {
            attachVideoWithFlag(videoTrack.track,true);
        }
    }
}
