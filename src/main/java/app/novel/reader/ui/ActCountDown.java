/*
 * Runs a chain of one-shot Timer tasks, each firing when the remaining reading time drops to the
 * next entry of readTimeThresholds. scheduleNext schedules a CountDownTask for that delay and
 * lowers readTime by it; the task calls scheduleNext again until no threshold is left and stop
 * cancels the timer.
 */
package app.novel.reader.ui;

import java.util.Timer;

import app.novel.shelf2.ShelfTaskPair;

public class ActCountDown {
    public ShelfTaskPair bonusTask;
    public static ActCountDown instance;
    public Timer timer;
    public long readTime;
    public static boolean scheduled;

    public long[] readTimeThresholds;

    /**
     * Uses the first threshold in array order that readTime exceeds: readTime 300 with {600, 200,
     * 100} waits 100, leaving 200, then waits 100 again.
     */
    public void scheduleNext() {
        long nextScheduleTime;
        nextScheduleTime= -1L;

        if (readTime <= 0 ){
            return;
        }
        if (readTime > 0 || readTimeThresholds.length > 0){
            for (long threshold: readTimeThresholds) {
                if (readTime > threshold){
                    nextScheduleTime = readTime - threshold;
                    break;
                }
            }
        }

        if (nextScheduleTime > 0 && timer != null) {
            scheduled = true;
            try {
                timer.schedule(new CountDownTask(this), nextScheduleTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.readTime -= nextScheduleTime;
        } else {
            stop();
        }
    }

    public ActCountDown(long readTime , long[] readTimeThresholds) {
        this.readTimeThresholds = readTimeThresholds;
        this.readTime = readTime;
        this.timer = new Timer();
    }

    /**
     * The arguments only take effect on the first call; later calls return the existing instance
     * unchanged.
     */
    public static ActCountDown getInstance(long readTime, long[] readTimeThresholds) {
        if (instance == null) {
            synchronized (ActCountDown.class) {
                if (instance == null) {
                    instance = new ActCountDown(readTime, readTimeThresholds);
                }
            }
        }
        return instance;
    }

    public void stop() {
        scheduled = false;
        if (timer != null) {
            timer.cancel();
        }
        this.timer = null;
    }

}
