/*
 * Runs when ActCountDown reaches a threshold: with the reader resumed it reports the remaining
 * readTime to the bonus task's callback manager and schedules the next threshold; with the reader
 * paused it stops the countdown.
 */
package app.novel.reader.ui;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import java.util.TimerTask;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import novel.shelf.util.NovelShelfUtils;

public class CountDownTask extends TimerTask {
    public final ActCountDown timer;

    @Override
    public void run() {
        if (NovelCoreReaderManagerCallbackImpl.readerResumed) {
            NovelRuntime.getAppContext();
            NovelShelfUtils.ensureUtilInit();
            // Read before scheduleNext, which subtracts the next delay from readTime.
            long readTime = timer.readTime;
            if (timer.bonusTask != null) {
                timer.bonusTask.callback.manager.onEventReceived(timer.bonusTask.callback.context, timer.bonusTask.data, readTime);
                timer.scheduleNext();
            }
            return;
        }
        timer.stop();
    }

    public CountDownTask(ActCountDown actCountDown) {
        this.timer = actCountDown;
    }

}
