/*
 * A layer of type 2 that owns a VideoKernel, shows its view and turns control events into kernel
 * calls. Start and resume set play-when-ready, pause clears it, stop stops, and seek moves to an
 * Integer position. getEventOrder keeps only control (2) and player (4) events. play loads the url
 * stored by setUrl, so setUrl must come first. The other setters only store values, except
 * setLooping and the setParam methods, which go straight to the kernel.
 */
package app.novel.video.core.layer;

import android.os.Message;
import android.view.View;

import java.util.HashMap;

import app.browser.util.image.ImageLoader;

import lib.core.player.kernel.VideoKernel;
import player.event.Event;

/**
 * The bottom layer of a player: it holds the kernel that plays the video and shows the kernel's view.
 */
public class PlayerLayerBase extends BaseLayer {

    /** Takes a frame of the video for a cover. */
    public static class FrameLoader {
        /** The kernel draws no frames, so no cover is ever delivered. */
        public boolean load(ImageLoader.Callback callback, float atSeconds) {
            return false;
        }
    }

    public final VideoKernel player;
    public final FrameLoader adLoader = new FrameLoader();
    public final HashMap<String, Object> params = new HashMap<>();
    public String tag;
    public String title;
    public String url;
    public String videoId;
    public int progress;

    /**
     * The BaseLayer default constructor runs first, so mContext already holds the app context when
     * the kernel is made with it.
     */
    public PlayerLayerBase(String kernelType) {
        player = new VideoKernel(mContext, kernelType);
    }

    @Override
    public View getView() {
        return player.getView();
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public int[] getEventOrder() {
        return new int[]{2, 4};
    }

    @Override
    public void onControlEvent(Event event) {
        if (event == null) {
            return;
        }
        switch (event.action) {
            case "control_event_start":
            case "control_event_resume":
                player.setPlayWhenReady(true);
                break;
            case "control_event_pause":
                player.setPlayWhenReady(false);
                break;
            case "control_event_stop":
                player.stop();
                break;
            case "control_event_seek":
                // The seek target sits under extras key 5; a missing or non-Integer value leaves
                // the position unchanged.
                Object pos = event.extras.get(5);
                if (pos instanceof Integer) {
                    seekTo((Integer) pos);
                }
                break;
            default:
                break;
        }
    }

    public void handleMessage(Message message) {
    }

    public void onRecycle() {
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
    }

    /** Loads url into the kernel and prepares it. */
    public void play() {
        // With url never set, the kernel is given null as its source.
        player.setDataSource(url);
        player.prepare();
    }

    public void stop() {
        player.stop();
    }

    public int getPlayerState() {
        return player.getState();
    }

    public void reset() {
        // Stops the kernel and zeros progress but keeps url, tag, title and videoId, so play can
        // start the same video again.
        player.stop();
        progress = 0;
    }

    /** Puts the kernel's view back in front. */
    public void rebind() {
        player.getView().setVisibility(View.VISIBLE);
    }

    public void hideLayer() {
        player.hide();
    }

    public int getDuration() {
        return player.getDuration();
    }

    public int getCurrentPosition() {
        return player.getPosition();
    }

    public void destroy() {
        // Same as release: both hand the teardown to the kernel's release.
        player.release();
    }

    @Override
    public void release() {
        player.release();
    }

    public void setLooping(boolean looping) {
        player.looping = looping;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void seekTo(int time) {
        player.seekTo(time);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setParam(String key, String value) {
        player.setParam(key, value);
    }

    public void setParam(String key, Object value) {
        player.setParam(key, value);
    }

    public void setParams(HashMap params) {
        // A null map is ignored. Each key goes through String.valueOf, so a null key becomes
        // "null", and values pass unchanged.
        if (params != null) {
            for (Object key : params.keySet()) {
                player.setParam(String.valueOf(key), params.get(key));
            }
        }
    }
}
