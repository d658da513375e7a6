/*
 * Runs a one-shot callback after a delay on a java.util.Timer thread. A shared expired flag lets
 * onExpire fire at most once per instance, unless something else clears the public flag.
 */
package ub6b8.uc250.uc250.ubdb8.uad88;

import java.util.Timer;
import java.util.TimerTask;

public abstract class ExpiringTimer {
    public Timer timer;
    public boolean expired;

    public final void schedule(long delay) {
        timer = new Timer();
        TimerTask t = new TimerTask() {
            @Override
            public final void run() {
                synchronized (this) {
                    // The flag is set before onExpire runs and this class never resets it, so
                    // scheduling again on the same object will not fire again.
                    if (!isExpiredFor(ExpiringTimer.this)) {
                        markExpired(ExpiringTimer.this);
                        onExpire();
                    }
                }
            }
        };
        timer.schedule(t, delay);
    }

    public abstract void onExpire();

    public final void cancel() {
        if (timer != null) {
            // Timer.cancel drops the pending task, and nulling the field makes a repeated cancel a
            // no-op.
            timer.cancel();
            timer=null;
        }
    }

    public static boolean isExpiredFor(ExpiringTimer t) {
        return t.expired;
    }

    public static boolean markExpired(ExpiringTimer t) {
        t.expired = true;
        return true;
    }

    private boolean isExpired() {
        return expired;
    }
}
