/*
 * CountDownTimer that ticks every second and forwards each tick and the finish, tagged with
 * requestId, to an optional listener.
 */
package app.reader.clipboard;

import android.os.CountDownTimer;

public class TickCountdownTimer extends CountDownTimer {
    public int requestId;
    /**
     * Starts true, turns false on the first tick that has time left, and becomes true again in
     * onFinish.
     */
    public boolean finished = true;

    public CountdownListener listener;

    public TickCountdownTimer(long millisInFuture, int requestId) {
        super(millisInFuture, 1000);
        this.requestId = requestId;
    }

    @Override
    public void onFinish() {
        finished = true;
        CountdownListener listener = this.listener;
        if (listener != null) listener.onFinished(requestId);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (millisUntilFinished > 0) finished = false;

        // Truncates to whole seconds: 2500 ms left reports 2.
        int second = (int) (millisUntilFinished / 1000);
        CountdownListener listener = this.listener;
        if (listener != null) listener.onTick2(requestId, second);
    }

    public interface CountdownListener {
        void onTick2(int requestId, int second);

        void onFinished(int requestId);
    }
}
