// Stand-in for the mini-game engine's app object (com.he): the engine and its renderer are not
// rebuilt. It keeps what the host sets on it, counts frames on the engine handler while resumed,
// hands out a drawable for each view added, and draws nothing: a screenshot is a blank bitmap the
// size of the first view added.
package com.he;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import com.he.loader.TTAppLoader;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HeliumApp {

    private static final long FRAME_MS = 16L;

    public final Context context;
    public String uuid;
    public TTAppLoader loader;
    public MediaLoader mediaLoader;
    public boolean enable_inspect;
    public String remote_debug_url;
    public Handler handler;
    public volatile long enterFrameTimeMs;

    private LoadSoInHostCallback loadSoInHostCallback;
    private final Map<Long, View> views = new LinkedHashMap<>();
    private long nextPtr = 1L;
    private boolean monitorOpen;
    private volatile boolean running;
    private volatile int frames;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            enterFrameTimeMs = System.currentTimeMillis();
            frames++;
            handler.postDelayed(this, FRAME_MS);
        }
    };

    public HeliumApp(Context context) {
        this.context = context;
    }

    public void setup() {
        running = false;
    }

    public void setLoadSoInHostCallback(LoadSoInHostCallback callback) {
        this.loadSoInHostCallback = callback;
    }

    public synchronized Drawable addView(View view) {
        Drawable drawable = new Drawable(nextPtr++);
        views.put(drawable.ptr, view);
        return drawable;
    }

    public synchronized void removeView(Drawable drawable) {
        if (drawable != null) {
            views.remove(drawable.ptr);
        }
    }

    public void resume() {
        if (running || handler == null) {
            return;
        }
        running = true;
        handler.post(frame);
    }

    public void pause() {
        running = false;
        if (handler != null) {
            handler.removeCallbacks(frame);
        }
    }

    public void openMonitor() {
        monitorOpen = true;
    }

    // Null until the monitor is opened; nothing is drawn, so there are no draw calls.
    public String getMonitorData() {
        if (!monitorOpen) {
            return null;
        }
        try {
            return new JSONObject().put("drawcall", 0).put("frames", frames).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    public synchronized Bitmap screenshot(int mode) {
        int width = 1;
        int height = 1;
        if (!views.isEmpty()) {
            View view = views.values().iterator().next();
            width = Math.max(1, view.getWidth());
            height = Math.max(1, view.getHeight());
        }
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    public interface LoadSoCallback {
    }

    public interface LoadSoInHostCallback {
        void loadSoInHost(String soName, LoadSoCallback callback);
    }
}
