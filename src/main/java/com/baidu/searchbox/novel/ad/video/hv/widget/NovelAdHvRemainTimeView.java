package com.baidu.searchbox.novel.ad.video.hv.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvRemainTimeView;

/**
 * The remaining play time of a reader video ad (hv mask), and the forced watch countdown of a
 * forced video ad.
 */
public class NovelAdHvRemainTimeView extends NovelAdVvRemainTimeView {

    /** Told when the forced watch countdown reaches zero. */
    public interface ForcedCountdownListener {
        void onCountdownFinish();
    }

    public CountDownTimer forcedCountdown;

    public NovelAdHvRemainTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the remaining play time; a null or empty text hides the view. */
    public void setAllRemainTimeTextDesc(String desc) {
        showRemainTime(!TextUtils.isEmpty(desc), desc);
    }

    /** On each start the view takes the current day or night colours. */
    public void onPlayStart() {
        refreshTheme();
    }

    /**
     * Counts the forced watch time (seconds) down and tells the listener at zero. A countdown
     * still running is replaced.
     */
    public void startForcedCountdown(int seconds, final ForcedCountdownListener listener) {
        if (forcedCountdown != null) {
            forcedCountdown.cancel();
        }
        forcedCountdown = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                forcedCountdown = null;
                if (listener != null) {
                    listener.onCountdownFinish();
                }
            }
        };
        forcedCountdown.start();
    }
}
