/*
 * Watches a running game for stalls. startDetect schedules this instance on a Timer every 5
 * seconds, and each tick reads the frame timestamp and drawcall count from the HeliumApp. Other
 * code feeds state in through incrementJsErrorCount, onFirstPaint and setPaused. On a thread block
 * or a JS-error stall, the tick cancels the timer and posts a continue/restart dialog that reports
 * the reason. Two zero-drawcall ticks after first paint only send an event.
 */
package com.bytedance.miniapp;

import android.app.Activity;

import com.he.HeliumApp;
import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.AppbrandContext;
import com.tt.minigame.R;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

import app.bridge.EventBuilder;
import app.bridge.SessionStore;
import app.host.core.callback.OptionCallback;
import app.host.bridge.MiniAppHostFacade;
import app.activity.proxy.AppBrandApplication;

public class GameStuckDetector extends TimerTask {
    /**
     * The dialog event sends the ordinal of these constants, so reordering them changes the
     * reported values.
     */
    public enum StuckReason {
        NONE,
        JS_ERROR,
        THREAD_BLOCK,
        GL_ERROR,
        DRAWCALL_0,
    }
    
    /**
     * Atomic because increments can come from any thread while the timer thread reads and resets
     * it on each tick.
     */
    public AtomicInteger jsErrorCount;
    public boolean zeroDrawcallPending;
    /**
     * Set when a tick sees no frame timestamp, so that a second such tick in a row reports
     * THREAD_BLOCK. setPaused(false) clears it.
     */
    public boolean mainThreadStalled;
    public boolean firstPaintDone;
    public boolean paused;
    public long resumeTime;

    public Timer timer;
    public HeliumApp app;

    public GameStuckDetector(HeliumApp app) {
        this.app = app;
        jsErrorCount = new AtomicInteger(0);
        zeroDrawcallPending = false;
        mainThreadStalled = false;
        firstPaintDone = false;
        paused = false;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        // Ticks are skipped while paused and for 500 ms after setPaused(false) records resumeTime.
        if (paused || now - resumeTime < 500L)
            return;

        int drawcall = 0;
        // If the monitor payload is missing or fails to parse, drawcall stays 0 and the checks
        // below treat it as nothing drawn.
        String result = app.getMonitorData();
        if (result != null && !result.isEmpty()) {
            try {
                JSONObject o = new JSONObject(result);
                drawcall = o.getInt("drawcall");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        long passed = 0L;
        long enterFrame = app.enterFrameTimeMs;
        AppBrandLogger.d("TTGameStuckDetector", "enterFrameTimeMs:" + enterFrame + ",drawcall=" + drawcall);
        // A positive frame time older than 8000 ms reports a block: a frame at t=1000 with
        // now=9500 gives 8500. A value of 0 or below needs two such ticks in a row, about 5 s
        // apart, before it reports.
        if (enterFrame > 0) {
            mainThreadStalled = false;
            passed = now - enterFrame;
            if (passed > 8000) {
                AppBrandLogger.d("TTGameStuckDetector", "Main thread is blocked.");
                showStuckDialog(StuckReason.THREAD_BLOCK);
                return;
            }
        } else {
            if (mainThreadStalled) {
                //当捕获thread_block时
                showStuckDialog(StuckReason.THREAD_BLOCK);
                return;
            } else {
                mainThreadStalled = true;
            }
        }
        // More than 200 errors together with zero drawcalls reports JS_ERROR. Otherwise the count
        // restarts at 0, so the threshold applies per 5-second window.
        if (jsErrorCount.get() > 200 && drawcall == 0) {
            //无法渲染帧，判定为js_error
            AppBrandLogger.d("TTGameStuckDetector", "JS error may block the game.");
            showStuckDialog(StuckReason.JS_ERROR);
            return;
        } else {
            jsErrorCount.set(0);
        }

        // After first paint, zero drawcalls on two ticks in a row sends one event and clears
        // firstPaintDone. It cannot fire again until onFirstPaint is called.
        if (firstPaintDone ) {
            if (zeroDrawcallPending && drawcall == 0) {
                //连续两次判定为paintfrozen
                AppBrandLogger.d("TTGameStuckDetector", "drawcall0 twice");
                firstPaintDone = false;
                new EventBuilder("mp_continuous_zero_drawcall")
                        .send();
            } else {
                zeroDrawcallPending = drawcall == 0;
            }
        }
    }

    /**
     * Cancelling stops every later tick. startDetect will not reschedule, because timer stays
     * non-null.
     */
    private void showStuckDialog(StuckReason stuckReason) {
        timer.cancel();
        // run executes on the Timer thread, so the dialog is posted to the main handler.
        AppbrandContext.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                final Activity activity = AppbrandContext.getInst().getCurrentActivity();
                MiniAppHostFacade.getInstance().showOptionDialog(activity, null, null,
                        activity.getString(R.string.microapp_g_game_stuck_msg),
                        true,
                        activity.getString(R.string.microapp_g_game_stuck_continue),
                        null,
                        activity.getString(R.string.microapp_g_game_stuck_restart),
                        null,
                        new OptionCallback<Integer>() {
                            @Override
                            public void onResult(Integer which) {
                                // Result 1 is restart: it logs the choice and restarts the session
                                // for the current app id and path. Any other result is logged as
                                // close.
                                if (which == 1) {
                                    AppBrandLogger.d("TTGameStuckDetector", "yes");
                                    new EventBuilder("mp_restart")
                                            .put("user_action", "restart").send();
                                    SessionStore.restart(
                                            AppBrandApplication.getInstance().getAppInfo().appId,
                                            AppBrandApplication.getInstance().getCurrentPath());
                                } else {
                                    AppBrandLogger.d("TTGameStuckDetector", "no");
                                    new EventBuilder("mp_restart")
                                            .put("user_action", "close").send();
                                }
                            }
                        });
                new EventBuilder("mp_restart_pop")
                        .put("stuck_reason", stuckReason.ordinal())
                        .send();
            }
        });
    }

    public void onFirstPaint() {
        AppBrandLogger.d("TTGameStuckDetector", "setFirstPaint");
        firstPaintDone = true;
    }

    public void incrementJsErrorCount() {
        jsErrorCount.getAndIncrement();
    }

    /**
     * Resuming stamps resumeTime and clears the stall flag, so a missing frame time seen before
     * the pause does not count toward a block.
     */
    public void setPaused(boolean pause) {
        paused = pause;
        if (!pause) {
            resumeTime = System.currentTimeMillis();
            mainThreadStalled = false;
        }
    }

    /**
     * The null check on timer makes repeated calls schedule only once. The first tick runs at
     * once, then one every 5000 ms.
     */
    public void startDetect() {
        if (timer == null) {
            app.openMonitor();
            timer = new Timer();
            timer.schedule(this, 0L, 5000L);
            AppBrandLogger.d("TTGameStuckDetector", "startDetect");
        }
    }
}
