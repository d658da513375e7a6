/*
 * Process-wide static holder for the playback countdown: startTimer keeps one live
 * CountdownTimerTask, and updateDisplay turns the remaining-time text into the label pushed to the
 * player.
 */
package app.tts.countdown;

import android.text.TextUtils;

import reader.playback.ReaderPlayback;

import com.baidu.searchbox.novel.reader.tts.widget.countdown.CountdownMenuView;

import app.novel.core.reader.tts.voice.callback.ReaderView;

public abstract class CountdownState {
    /**
     * Only one timer is kept; startTimer cancels it before replacing it.
     */
    public static CountdownTimerTask timer;
    /**
     * 开启定时
     */
    public static int duration;
    public static String currentText;
    public static CountdownMenuView menuView;
    public static String displayText;


    public static CountdownTimerTask getTimer() {
        return timer;
    }

    public static String getCurrentText() {
        return currentText;
    }

    /**
     * 启动定时
     */
    public static CountdownTimerTask startTimer(long duration) {
        //倒计时
        if (duration <= 0) {
            // A non-positive duration leaves any running timer untouched and returns it, possibly
            // null.
            return timer;
        }
        //重置
        if (timer != null) {
            timer.cancel();
        }
        return timer = new CountdownTimerTask(duration);
    }

    public static void updateDisplay(String value) {
        currentText = value;
        // The label falls back to "定时" when no duration is set or no text is given, for example
        // after the countdown finishes and passes null.
        if (duration <= 0 || TextUtils.isEmpty(value)) {
            displayText = "定时";
        } else {
            displayText = value;
        }
        // The label is not sent while playback is paused.
        if (!ReaderPlayback.getInstance().paused) {
            ReaderView player = ReaderPlayback.getInstance().player;
            if (player != null) {
                player.setTimerText(displayText);
            }
        }
    }
}
