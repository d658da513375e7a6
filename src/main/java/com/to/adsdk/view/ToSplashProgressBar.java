/*
 * A progress bar that animates a splash countdown. startCountdown fills it from 0 to the bar's max
 * over the given time using a CountDownTimer. setFinished jumps the bar to full, then hides it and
 * notifies a listener 100 ms later. The timer is kept in a field so that reset, setFinished and
 * detaching can cancel it.
 */
package com.to.adsdk.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

public class ToSplashProgressBar extends ProgressBar {

    public static final String TAG = "ToSplashProgressBar";

    public int maxProgress;
    public CountDownTimer timer;
    public int duration;

    public ToSplashProgressBar(Context context) {
        this(context, null);
    }

    public ToSplashProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToSplashProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // getMax is read only once here, so a later setMax does not change the scale used by the
        // countdown and by setFinished.
        cacheMaxProgress();
    }

    private void cacheMaxProgress() {
        this.maxProgress = getMax();
    }

    public void startCountdown(int duration){
        // A zero duration returns early, which also avoids dividing by zero in onTick; the bar is
        // left as it was.
        if (0 == duration){
            return;
        }
        this.duration = duration;
        setVisibility(VISIBLE);
        // Ticks every 50 ms (1000/20), giving a smooth fill.
        timer = new CountDownTimer(this.duration, 1000/20) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Progress is the elapsed fraction times max: with duration 3000, 1500 ms left and
                // max 100, progress is 50.
                int progress = (int) ((ToSplashProgressBar.this.duration - millisUntilFinished) / (float) ToSplashProgressBar.this.duration * maxProgress);
                setProgress(progress);
            }

            @Override
            public void onFinish() {

            }
        };
        timer.start();
    }

    private void cancelTimer() {
        if (timer != null){
            timer.cancel();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelTimer();
    }

    public void setFinished(final FinishListener listener) {
        cancelTimer();
        // Filled to full first so the bar shows as complete before it hides.
        setProgress(maxProgress);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
                if (listener != null){
                    listener.onFinished();
                }
            }
        }, 100);
    }


    public interface FinishListener{
        void onFinished();
    }

    public void reset() {
        // Returns the bar to its idle state: no duration, timer cancelled, progress empty and the
        // bar hidden.
        duration = 0;
        cancelTimer();
        setProgress(0);
        setVisibility(View.GONE);
    }
}
