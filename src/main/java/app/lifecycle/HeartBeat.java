package app.lifecycle;

import android.os.SystemClock;

/**
 * Keeps the user's online time: the seconds the server counted so far, plus the time since start.
 */
public class HeartBeat {
    private static volatile HeartBeat instance;

    public long baseOnlineTime;
    public long startedAt = -1;

    public static HeartBeat getInstance() {
        if (instance == null) {
            synchronized (HeartBeat.class) {
                if (instance == null) {
                    instance = new HeartBeat();
                }
            }
        }
        return instance;
    }

    /**
     * A later start replaces the base with the server's newer count and restarts the clock.
     */
    public synchronized void start(int onlineTime) {
        baseOnlineTime = Math.max(onlineTime, 0);
        startedAt = SystemClock.elapsedRealtime();
    }
}
