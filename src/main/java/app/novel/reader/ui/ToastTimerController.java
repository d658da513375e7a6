/*
 * Drives a Toast with two timers. start schedules HideBarTimerTask at once and then every 3.5
 * seconds, and ToastHideTask once after delayMillis. stop queues a ToastCancelTask for the current
 * toast and then cancels both timers.
 */
package app.novel.reader.ui;

import android.widget.Toast;

import java.util.Timer;

import app.novel.discovery.ui.NovelLog;
import app.novel.tts.pay.NovelShelfUtil;

/**
 * 提示栏提示
 */
public class ToastTimerController {
    public Timer repeatTimer;
    public Timer delayTimer;
    public Toast toast;
    /**
     * Delay in milliseconds before ToastHideTask runs; Timer.schedule throws
     * IllegalArgumentException for a negative value, which start catches and logs.
     */
    public int delayMillis;

    public ToastTimerController(Toast toast, int delayMillis) {
        this.toast = toast;
        this.delayMillis = delayMillis;
    }

    public void start() {
        try {
            // 每3.5秒重复执行
            repeatTimer = new Timer();
            // Each Timer owns its own background thread, which runs until stop cancels it. A zero
            // initial delay makes the first run happen immediately.
            repeatTimer.schedule(new HideBarTimerTask(this), 0, 3500);

            // 计时关闭功能
            delayTimer = new Timer();
            delayTimer.schedule(new ToastHideTask(this), delayMillis);
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
    }

    public void stop() {
        try {
            // 关闭toast提示栏
            Toast endToast = toast;
            // The toast is captured before the timers are cancelled and handed to runAsync wrapped
            // in ToastCancelTask.
            NovelShelfUtil.runAsync(new ToastCancelTask(this, endToast));
            // The null checks cover stop being called before start, or start failing before a
            // timer was created.
            if (this.repeatTimer != null) {
                this.repeatTimer.cancel();
            }

            // 计时关闭功能
            if (this.delayTimer != null) {
                this.delayTimer.cancel();
            }
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
    }

    public void showOnMainThread(final Toast toast) {
        // Wraps the toast in ToastShowRunnable, which skips a null toast, and passes it to
        // NovelShelfUtil.runAsync.
        NovelShelfUtil.runAsync(new ToastShowRunnable(this, toast));
    }

}
