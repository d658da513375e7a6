/*
 * Stand-in for the video player kernel (the renderer, not served). It draws no frames: its view is a
 * plain black panel, and a clip "plays" on the main looper, reporting prepared, each state change,
 * progress every PROGRESS_STEP_MS and completion to its listener.
 */
package lib.core.player.kernel;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;

import lib.core.player.kernel.state.PlayerState;

/**
 * Plays no media: its view is a black panel, and a timer on the main looper advances the position
 * by PROGRESS_STEP_MS while playing, reporting progress, state changes and completion to the
 * listener, or restarting from zero when looping.
 */
public class VideoKernel {

    public interface Listener {
        void onPrepared();

        void onStateChanged(PlayerState from, PlayerState to);

        void onProgress(int position, int duration);

        void onCompletion();
    }

    /** Length of a clip when its source names none ("duration" param, in ms). */
    public static final int CLIP_MS = 15000;
    public static final int PROGRESS_STEP_MS = 500;

    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARED = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_COMPLETE = 4;
    public static final int STATE_STOPPED = 5;

    public final String kernelType;
    public final HashMap<String, Object> params = new HashMap<>();
    public Listener listener;
    public String url;
    public boolean looping;
    public int volume = 100;
    public boolean playWhenReady = true;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final View view;
    private int state = STATE_IDLE;
    private int position;
    private int duration;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state != STATE_PLAYING) {
                return;
            }
            position = Math.min(duration, position + PROGRESS_STEP_MS);
            if (listener != null) {
                listener.onProgress(position, duration);
            }
            if (position >= duration) {
                if (looping) {
                    position = 0;
                    handler.postDelayed(this, PROGRESS_STEP_MS);
                } else {
                    moveTo(STATE_COMPLETE);
                    if (listener != null) {
                        listener.onCompletion();
                    }
                }
            } else {
                handler.postDelayed(this, PROGRESS_STEP_MS);
            }
        }
    };

    public VideoKernel(Context context, String kernelType) {
        this.kernelType = kernelType;
        view = new FrameLayout(context);
        view.setBackgroundColor(Color.BLACK);
    }

    public View getView() {
        return view;
    }

    public void setDataSource(String url) {
        this.url = url;
        handler.removeCallbacks(tick);
        position = 0;
        state = STATE_IDLE;
    }

    /** Prepares the clip at once and starts it when playWhenReady is set. */
    public void prepare() {
        Object d = params.get("duration");
        // A clip's length comes only from the "duration" param, with CLIP_MS as the default; a
        // 15000 ms clip gives 30 progress calls before completing.
        duration = d instanceof Number ? ((Number) d).intValue() : CLIP_MS;
        position = 0;
        moveTo(STATE_PREPARED);
        if (listener != null) {
            listener.onPrepared();
        }
        if (playWhenReady) {
            start();
        }
    }

    public void start() {
        if (state == STATE_IDLE || state == STATE_STOPPED) {
            prepare();
            return;
        }
        if (state == STATE_COMPLETE) {
            position = 0;
        }
        if (state != STATE_PLAYING) {
            moveTo(STATE_PLAYING);
            handler.postDelayed(tick, PROGRESS_STEP_MS);
        }
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            handler.removeCallbacks(tick);
            moveTo(STATE_PAUSED);
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (playWhenReady && (state == STATE_PREPARED || state == STATE_PAUSED)) {
            start();
        } else if (!playWhenReady) {
            pause();
        }
    }

    public void stop() {
        handler.removeCallbacks(tick);
        if (state != STATE_IDLE) {
            moveTo(STATE_STOPPED);
        }
        position = 0;
    }

    public void seekTo(int ms) {
        position = Math.max(0, Math.min(ms, duration));
    }

    public void hide() {
        view.setVisibility(View.GONE);
    }

    public void release() {
        stop();
        listener = null;
        state = STATE_IDLE;
    }

    public int getState() {
        return state;
    }

    public int getPosition() {
        return position;
    }

    public int getDuration() {
        return duration;
    }

    public void setParam(String key, Object value) {
        params.put(key, value);
    }

    private void moveTo(int next) {
        PlayerState from = toPlayerState(state);
        state = next;
        PlayerState to = toPlayerState(next);
        if (listener != null && from != to) {
            listener.onStateChanged(from, to);
        }
    }

    private static PlayerState toPlayerState(int s) {
        switch (s) {
            case STATE_PREPARED:
                return PlayerState.PREPARED;
            case STATE_PLAYING:
                return PlayerState.PLAYING;
            case STATE_PAUSED:
                return PlayerState.PAUSE;
            case STATE_COMPLETE:
                return PlayerState.COMPLETE;
            case STATE_STOPPED:
                return PlayerState.STOP;
            default:
                return PlayerState.IDLE;
        }
    }
}
