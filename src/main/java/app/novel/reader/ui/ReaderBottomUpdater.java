/*
 * Builds the bottom bar's text on a background runnable: the bonus text with the unclaimed count
 * when there is one, otherwise a day or week countdown from calCountDownTime, and hides the bar
 * when neither applies. It also records the count so the next run can tell whether it rose.
 */
package app.novel.reader.ui;

import android.text.TextUtils;

import com.example.novelaarmerge.R;

import app.base.util.log.Logger;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.novel.discovery.ui.NovelLog;

public class ReaderBottomUpdater implements Runnable {
    public final NovelBonusManager manager;
    public final long totalNewReadSum;

    @Override
    public void run() {
        String content;
        boolean reached = false;

        if (manager.taskUngetCount != 0) {
            reached = true;
        }
        // Called even when the bonus text wins, since it also sets currentTask and nextTask and
        // uploads reading time when a task is reached.
        long countDownTime = manager.calCountDownTime(totalNewReadSum, manager.weekReadTime, manager.dayReadTime);
        NovelLog.logDebugWithTag("NovelNewActUtils", Logger.start("handReaderBottom, taskUngetCount =  ").append(manager.taskUngetCount).append("totalNewReadSum").append(totalNewReadSum).append(", countDownTime = ").append(countDownTime).toString());

        if (reached) {
            content = String.format(NovelRuntime.getAppContext().getResources().getString(R.string.novel_new_act_adopt_bonus), manager.taskUngetCount);
        } else {
            long finalCountDownTime;
            if (countDownTime != -1) {
                boolean isDayTask = TextUtils.equals(manager.nextTask.getType(), "day");
                // countDownTime is in seconds: 150 gives 2 minutes, 59 gives 0 minutes shown as 1,
                // and 7300 gives 121 minutes, so the hour string with 2.
                long minute = countDownTime / 60;
                long hour = minute / 60;
                if (hour == 0) {
                    int limit = isDayTask ? R.string.novel_new_act_countdown_day : R.string.novel_new_act_countdown_week;
                    finalCountDownTime = minute == 0 ? 1 : minute;
                    content = String.format(NovelRuntime.getAppContext().getResources().getString(limit), finalCountDownTime);
                } else {
                    int limit = isDayTask ? R.string.novel_new_act_countdown_day_hour : R.string.novel_new_act_countdown_week_hour;
                    finalCountDownTime = hour;
                    content = String.format(NovelRuntime.getAppContext().getResources().getString(limit), finalCountDownTime);
                }
            } else {
                content = "";
                if (!manager.disabled) {
                    // Resets the bar type when no task remains ahead.
                    NovelBottomBar.getInstance().bottomType = 0;
                }
            }
        }
        NovelBottomBar bottomBar = NovelBottomBar.getInstance();
        // True only when the unclaimed count grew since the last run; passed as show's flag.
        boolean reached2 = manager.lastTaskUngetCount < manager.taskUngetCount;
        NovelLog.logDebugWithTag("NovelNewActUtils", Logger.start("handleReaderBottom, mLastTaskUngetCount =  ").append(manager.lastTaskUngetCount).append("mTaskUngetCount").append(manager.taskUngetCount).toString());
        if (!TextUtils.isEmpty(content)) {
            bottomBar.loadIcon(content);
            // Type 2 for the bonus text, 1 for a countdown.
            bottomBar.show(reached ? 2 : 1, reached2, "");
        } else if (!manager.disabled) {
            bottomBar.show(0, false, "");
        }
        // Saved last so the next run compares against this count.
        manager.lastTaskUngetCount = manager.taskUngetCount;
    }

    public ReaderBottomUpdater(NovelBonusManager novelBonusManager, long totalNewReadSum) {
        this.manager = novelBonusManager;
        this.totalNewReadSum = totalNewReadSum;
    }
}
