package com.baidu.searchbox.player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import app.browser.core.media.audio.AudioPlayer;
import app.novel.video.core.VideoPlayerBase;
import app.novel.video.core.control.PlayerControl;
import app.novel.video.core.layer.BaseLayer;
import app.novel.video.core.layer.PlayerLayerBase;
import app.video.player.kernel.NovelSettings;
import lib.core.player.kernel.VideoKernel;
import lib.core.player.kernel.state.PlayerState;
import player.event.ControlEvent;
import player.event.Event;
import player.event.PlayerEvent;
import player.event2.PlayerCallback;
import player.plugin.PluginList;
import video.model.VideoAlbum;

/**
 * A video player: the kernel layer (playerLayer) plays the video and the layers stacked on it hear
 * the player's events. Subclasses add their layers in initLayers, which the constructor calls after
 * setupPlayer.
 */
public class BaseVideoPlayer extends VideoPlayerBase implements VideoKernel.Listener, NovelSettings {

    /** Reads the kernel's state. */
    public class Controller {
        public boolean isReady() {
            int s = kernelState();
            return s == VideoKernel.STATE_PREPARED || s == VideoKernel.STATE_PLAYING
                    || s == VideoKernel.STATE_PAUSED;
        }

        public boolean isPaused() {
            return kernelState() == VideoKernel.STATE_PAUSED;
        }
    }

    /** Drives the kernel. */
    public class MediaControl {
        public int volume = 100;

        public void stop() {
            if (playerLayer != null) {
                playerLayer.stop();
            }
        }

        public void setReady(boolean ready) {
            if (playerLayer != null) {
                playerLayer.setPlayWhenReady(ready);
            }
        }

        public void setPaused(boolean paused) {
            setReady(!paused);
        }

        public void setVolume(int volume) {
            this.volume = volume;
            if (playerLayer != null) {
                playerLayer.player.volume = volume;
            }
        }
    }

    public class Playback {
        public final Controller controller = new Controller();
        public final MediaControl mediaPlayer = new MediaControl();
    }

    /** What the current play has reached: reset clears it for the next video. */
    public static class PlayRecord {
        public int position;
        public int duration;
        public boolean completed;

        public void reset() {
            position = 0;
            duration = 0;
            completed = false;
        }
    }

    /** Holds the audio focus while the player plays. */
    public class PlayControl implements AudioManager.OnAudioFocusChangeListener {
        public String mediaId;
        public AudioManager.OnAudioFocusChangeListener listener;
        public boolean focused;

        public void setMedia(String mediaId) {
            this.mediaId = mediaId;
        }

        public void notifyPlayWhenReady(boolean playWhenReady) {
            AudioManager am = context == null ? null
                    : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (am == null) {
                return;
            }
            if (playWhenReady && !focused) {
                focused = am.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
            } else if (!playWhenReady) {
                release();
            }
        }

        public void release() {
            if (focused && context != null) {
                AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                if (am != null) {
                    am.abandonAudioFocus(this);
                }
            }
            focused = false;
        }

        @Override
        public void onAudioFocusChange(int focusChange) {
            if (listener != null) {
                listener.onAudioFocusChange(focusChange);
            }
        }
    }

    public static class CallbackManager {
        public PlayerCallback callback;

        public void clear() {
            callback = null;
        }
    }

    /** Tells the layers and the audio callback that the player is prepared. */
    public class PlayerEvents {
        public void notifyPrepared() {
            dispatchEvent(PlayerEvent.create("player_event_on_prepared"));
        }
    }

    /** Sends the kernel's progress to the layers every second while it runs. */
    public class ProgressTimer implements Runnable {
        public boolean running;

        public void start() {
            if (!running) {
                running = true;
                handler.postDelayed(this, 1000);
            }
        }

        public void cancel() {
            running = false;
            handler.removeCallbacks(this);
        }

        @Override
        public void run() {
            if (!running) {
                return;
            }
            Event event = ControlEvent.create("control_event_sync_progress");
            // In whole seconds, as the layers read it: 1 the position, 2 the length, 3 the buffered part.
            event.extras.put(1, getPosition() / 1000);
            event.extras.put(2, getDuration() / 1000);
            event.extras.put(3, getBufferedPosition() / 1000);
            dispatchEvent(event);
            handler.postDelayed(this, 1000);
        }
    }

    public static class LayerContainer {
        public boolean intercept;
        public BaseLayer interceptor;

        public void setIntercept(boolean intercept) {
            this.intercept = intercept;
        }

        public void setInterceptor(BaseLayer interceptor) {
            this.interceptor = interceptor;
        }
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
    public Context context;
    public VideoAlbum videoAlbum;
    public String videoUrl;
    public String videoId;
    public String title;
    public String sourceName;
    public final Playback playback = new Playback();
    public final PlayRecord listeners = new PlayRecord();
    public ViewGroup containerView;
    public PlayerLayerBase playerLayer;
    public PluginList pluginList = new PluginList(this);
    public final ProgressTimer timer = new ProgressTimer();
    public final ArrayList<BaseLayer> layers = new ArrayList<>();
    public final LayerContainer layerContainer = new LayerContainer();
    public final PlayControl playControl = new PlayControl();
    public final CallbackManager callbackManager = new CallbackManager();
    public final PlayerEvents playerEvents = new PlayerEvents();
    public final PlayerControl statControl = new PlayerControl();
    public AudioPlayer audioManager = new AudioPlayer("");
    public boolean playWhenReady = true;
    public boolean controllerVisible;
    public boolean debug;
    public boolean muted;
    public boolean loading;
    public int currentPosition;
    public int state;
    public boolean error;
    public int brightness;
    public float speed = 1f;
    /** Size of the whole video in bytes, when its source says; 0 when unknown. */
    public long videoSizeBytes;

    public BaseVideoPlayer(Context context) {
        this(context, null, null);
    }

    public BaseVideoPlayer(Context context, PlayerLayerBase layer, String pluginId) {
        attachContext(context);
        playerLayer = layer != null ? layer : new PlayerLayerBase("CyberVideoKernel");
        playerLayer.player.listener = this;
        setupPlayer();
        initLayers(context);
    }

    public void attachContext(Context context) {
        this.context = context;
    }

    public void setupPlayer() {
    }

    /** Puts the kernel layer at the bottom; subclasses add theirs on top. */
    public void initLayers(Context context) {
        addLayer(playerLayer);
    }

    public void addLayer(BaseLayer layer) {
        if (layer != null && !layers.contains(layer)) {
            layer.layerContext.bindPlayer = this;
            layers.add(layer);
            layer.buildView();
        }
    }

    public void attachCastTarget(BaseLayer layer) {
        addLayer(layer);
    }

    /** Puts the layers' views into parent, the kernel's first. */
    public void attachView(ViewGroup parent, boolean clear) {
        if (parent == null) {
            return;
        }
        if (clear) {
            parent.removeAllViews();
        }
        containerView = parent;
        for (BaseLayer layer : layers) {
            View v = layer.getView();
            if (v != null) {
                if (v.getParent() instanceof ViewGroup) {
                    ((ViewGroup) v.getParent()).removeView(v);
                }
                parent.addView(v);
            }
        }
    }

    /** Takes the layers' views out of the container. */
    public void detach() {
        if (containerView == null) {
            return;
        }
        for (BaseLayer layer : layers) {
            View v = layer.getView();
            if (v != null && v.getParent() == containerView) {
                containerView.removeView(v);
            }
        }
    }

    public ViewGroup getContainerView() {
        return containerView;
    }

    public void attachVideoWithFlag(VideoAlbum album, boolean isCache) {
        videoAlbum = album;
        listeners.reset();
        currentPosition = 0;
        if (album != null) {
            videoId = album.detailId;
            title = album.title;
            // The selected episode's play url, else the first one's.
            if (album.videoList != null && !album.videoList.isEmpty()) {
                int i = album.selectedIndex >= 0 && album.selectedIndex < album.videoList.size()
                        ? album.selectedIndex : 0;
                videoUrl = album.videoList.get(i).getPlayUrl();
            }
        }
    }

    /** Sends an event to the layers that take its type, except the one that sent it. */
    public void dispatchEvent(Event event) {
        if (event == null) {
            return;
        }
        for (BaseLayer layer : new ArrayList<>(layers)) {
            if (layer == event.sender || !takes(layer, event.type)) {
                continue;
            }
            layer.onEvent(event);
            switch (event.type) {
                case 1:
                    layer.onSystemEvent(event);
                    break;
                case 2:
                    layer.onControlEvent(event);
                    break;
                case 3:
                    layer.onLayerEvent(event);
                    break;
                case 4:
                    layer.onPlayerEvent(event);
                    break;
                default:
                    break;
            }
        }
    }

    private static boolean takes(BaseLayer layer, int type) {
        int[] order = layer.getEventOrder();
        if (order == null) {
            return false;
        }
        for (int t : order) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }

    public void attachSource(Event event) {
        dispatchEvent(event);
    }

    /** Starts the attached video from the beginning. */
    public void play() {
        if (playerLayer == null) {
            return;
        }
        playerLayer.setUrl(videoUrl);
        playerLayer.setVideoId(videoId);
        playerLayer.player.playWhenReady = playWhenReady;
        loading = true;
        error = false;
        playControl.setMedia(getVideoId());
        dispatchEvent(ControlEvent.create("control_event_start"));
        playerLayer.play();
        getAudioManager().start();
    }

    public void start() {
        play();
    }

    public void startPlayback() {
        resume();
    }

    public void resume() {
        if (playerLayer != null) {
            dispatchEvent(ControlEvent.create("control_event_resume"));
            getAudioManager().onResume();
        }
    }

    public void pausePlayback() {
        pause();
    }

    public void pause() {
        if (playerLayer != null) {
            Event event = ControlEvent.create("control_event_pause");
            event.extras.put(7, false);
            dispatchEvent(event);
            getAudioManager().onPause(getPosition());
        }
    }

    /** Starts again where it stopped after an error or a stop. */
    public void resumeFromError() {
        int at = currentPosition;
        play();
        seekTo(at);
    }

    public void stop() {
        if (playerLayer != null) {
            dispatchEvent(ControlEvent.create("control_event_stop"));
            getAudioManager().onPlayStop(currentPosition);
        }
        stopTimers();
    }

    public void seekTo(int positionMs) {
        if (playerLayer != null) {
            playerLayer.seekTo(positionMs);
            currentPosition = playerLayer.getCurrentPosition();
        }
    }

    public void release() {
        stop();
        stopTimers();
        for (BaseLayer layer : layers) {
            layer.release();
        }
    }

    public void releaseResources() {
        release();
    }

    public void onDestroy() {
        release();
        playControl.release();
    }

    // ---- kernel callbacks ----

    @Override
    public void onPrepared() {
        loading = false;
        playerEvents.notifyPrepared();
    }

    @Override
    public void onStateChanged(PlayerState from, PlayerState to) {
        for (BaseLayer layer : new ArrayList<>(layers)) {
            layer.onPlayStateChanged(from, to);
        }
        if (to == PlayerState.PLAYING) {
            startTimers();
        } else {
            stopTimers();
        }
    }

    @Override
    public void onProgress(int position, int duration) {
        currentPosition = position;
        listeners.position = position;
        listeners.duration = duration;
        getAudioManager().onProgress(position);
    }

    @Override
    public void onCompletion() {
        listeners.completed = true;
        stopTimers();
        dispatchEvent(PlayerEvent.create("player_event_on_complete"));
        getAudioManager().onPlayEnd(currentPosition);
    }

    public boolean onInfo(int what, int extra, Object obj) {
        Event event = PlayerEvent.create("player_event_on_info");
        event.extras.put(1, what);
        event.extras.put(2, extra);
        event.extras.put(3, obj);
        dispatchEvent(event);
        getAudioManager().onInfo(what, extra, obj);
        return false;
    }

    public boolean onError(int what, int extra, Object obj) {
        error = true;
        Event event = PlayerEvent.create("player_event_on_error");
        event.extras.put(1, what);
        event.extras.put(2, extra);
        event.extras.put(3, obj);
        dispatchEvent(event);
        getAudioManager().onError(what, extra, obj);
        return true;
    }

    public void onBufferStart() {
        loading = true;
        getAudioManager().onBufferingChanged(true, getBufferedPosition());
    }

    public void onBufferEnd() {
        loading = false;
        getAudioManager().onBufferingChanged(false, getBufferedPosition());
    }

    public void onSurfaceCreated() {
        if (playerLayer != null) {
            playerLayer.rebind();
        }
    }

    public void onSurfaceDestroyed() {
        if (playerLayer != null) {
            playerLayer.hideLayer();
        }
    }

    // ---- state ----

    private int kernelState() {
        return playerLayer == null ? VideoKernel.STATE_IDLE : playerLayer.getPlayerState();
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isPlaying() {
        return kernelState() == VideoKernel.STATE_PLAYING;
    }

    public boolean isPause() {
        return kernelState() == VideoKernel.STATE_PAUSED;
    }

    public boolean isCompleted() {
        return kernelState() == VideoKernel.STATE_COMPLETE;
    }

    public boolean isStopped() {
        return kernelState() == VideoKernel.STATE_STOPPED;
    }

    /** True from a kernel error until the next play. */
    public boolean isError() {
        return error;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isSeekable() {
        return getDuration() > 0;
    }

    public int getDuration() {
        return playerLayer == null ? 0 : playerLayer.getDuration();
    }

    public int getPosition() {
        return playerLayer == null ? 0 : playerLayer.getCurrentPosition();
    }

    /** The kernel reads the whole clip at once, so all of it is buffered once prepared. */
    public int getBufferedPosition() {
        return playback.controller.isReady() ? getDuration() : 0;
    }

    public int getPlayerType() {
        return 0;
    }

    public int getPlayerMode() {
        return 0;
    }

    public int getVideoType() {
        return videoAlbum == null ? 0 : 1;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSource(String sourceTitle) {
        this.sourceName = sourceTitle;
    }

    public void setTitle(String title) {
        this.title = title;
        if (playerLayer != null) {
            playerLayer.setTitle(title);
        }
    }

    public void setProgress(int progress) {
        seekTo(progress);
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public float getSpeed() {
        return speed;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        playback.mediaPlayer.setVolume(muted ? 0 : 100);
    }

    public void setSoundEnabled(boolean enabled) {
        setMuted(!enabled);
    }

    public void updateDebug(boolean debug) {
        this.debug = debug;
    }

    public void setControllerVisible(boolean visible) {
        controllerVisible = visible;
    }

    public void startTimers() {
        timer.start();
    }

    public void stopTimers() {
        timer.cancel();
    }

    public void clearTimers() {
        timer.cancel();
        handler.removeCallbacksAndMessages(null);
    }

    public AudioPlayer getAudioManager() {
        return audioManager;
    }

    public PlayControl getPlayControl() {
        return playControl;
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    public PlayerEvents getPlayerEvent() {
        return playerEvents;
    }

    public Activity getHostActivity() {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    @Override
    public Activity getActivity() {
        return getHostActivity();
    }

    public View getView() {
        return playerLayer == null ? null : playerLayer.getView();
    }

    // ---- what the net tip layer calls ----

    /** Whether the player shows in a floating window; this player never does. */
    public boolean isFloating() {
        return false;
    }

    /** The attached video. */
    public VideoAlbum getVideoAlbum() {
        return videoAlbum;
    }

    /** The container the layers stack in. */
    public LayerContainer getLayerContainer() {
        return layerContainer;
    }

    /** The statistics control. */
    public PlayerControl getStatControl() {
        return statControl;
    }

    /** Whether the size of the video is known. */
    public boolean isSizeKnown() {
        return videoSizeBytes > 0;
    }

    /** The bytes still to load on a mobile network: the part of the video not yet played. */
    public long getRemainingBytes() {
        int duration = getDuration();
        if (duration <= 0) {
            return videoSizeBytes;
        }
        return videoSizeBytes * Math.max(0, duration - getPosition()) / duration;
    }

    /** Whether the player is in use: it has a video and a container to show in. */
    public boolean isInUse() {
        return videoAlbum != null && containerView != null;
    }

    /** getRemainingBytes() in megabytes with one decimal, or "" while the size is unknown. */
    public String getRemainingMegabytes() {
        if (!isSizeKnown()) {
            return "";
        }
        return String.format(java.util.Locale.US, "%.1f", getRemainingBytes() / (1024f * 1024f));
    }
}
