/*
 * Android CountDownTimer that ticks once per second, formats the remaining time as minutes and
 * seconds, and pushes it to CountdownState and an optional callback.
 */
package app.tts.countdown;

import android.os.CountDownTimer;

import com.baidu.searchbox.novel.reader.tts.widget.countdown.CountdownView;

import app.base.util.log.Logger;

import app.reader.voice.VoiceController;

/**
 * 倒计时
 */
public class CountdownTimerTask extends CountDownTimer {

    public CountdownCallback callback;

    public CountdownTimerTask(long totalTime) {
        // The interval is fixed at 1000 ms, so onTick runs about once per second.
        super(totalTime, 1000);
    }

    @Override
    public void onFinish() {
        // Clearing the static duration first makes the following updateDisplay(null) show the "定时"
        // label.
        CountdownState.duration = 0;
        if (callback != null) {
            callback.onCountdown(null, 0l, true);
        }
        // Playback is paused through VoiceController before the display is reset.
        VoiceController.getInstance().pauseAndStore();
        //更新状态
        CountdownState.updateDisplay(null);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // For example, 125400 ms left gives 125 seconds, then 2 minutes and 5 seconds.
        long seconds = millisUntilFinished / 1000;
        int duration = (int) seconds;
        String date = "";
        int minutes = duration / 60;
        if (minutes < 10) {
            date = Logger.padLeft(date, "0");
        }
        date = date + minutes + ':';
        int secs = duration % 60;
        if (secs < 10) {
            date = Logger.padLeft(date, "0");
        }
        date = date + secs;
        CountdownState.updateDisplay(date);
        // The callback gets the formatted text and whole seconds, with the last flag false for
        // every tick.
        if (callback != null) {
            callback.onCountdown(date, seconds, false);
        }
    }

    /**
     * 计时回调
     */
    public interface CountdownCallback {
        void onCountdown(String remainingTime, long remainSeconds, boolean canceled);
    }
}
