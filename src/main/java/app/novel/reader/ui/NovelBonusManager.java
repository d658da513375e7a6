/*
 * Keeps the reading-reward state behind the reader's bottom bar: parseResponse loads the act
 * config and its day or week reading tasks, and postBottomUpdate queues a ReaderBottomUpdater that
 * calls calCountDownTime to find the reached and next tasks and update the bar. Its parse, disable
 * and post methods synchronize on the shared instance, and disabled blocks both parsing and
 * updates.
 */
package app.novel.reader.ui;

import android.text.TextUtils;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.base.util.log.Logger;
import app.novel.tts.pay.NovelShelfUtil;
import app.player.base.VideoPlayerApi.PlayerHelper;
import app.novel.reader.NovelUtility;
import app.promo.model.ReaderActTaskData;
import app.promo.model.ReaderNoticeModel;
import app.readflow.ReadFlowDBHelper;
import app.readflow.ReadFlowManager;
import app.novel.discovery.ui.NovelLog;

public class NovelBonusManager {
    public static NovelBonusManager instance;
    /**
     * When true, parseResponse and postBottomUpdate do nothing, and ReaderBottomUpdater neither
     * resets the bar type nor hides the bar.
     */
    public boolean disabled;
    public String bonusIcon;
    public String bonusIconGray;
    public String color;
    public String colorNight;
    public long dayReadTime;
    public boolean actOnline;
    public long weekReadTime;
    public JSONObject response;
    public String url;
    public List<ReaderActTaskData> tasks = new ArrayList<>();
    /**
     * Copied from the server's taskUngetCount; nonzero switches the bar to the bonus text instead
     * of a countdown.
     */
    public int taskUngetCount;
    /**
     * Count seen by the previous ReaderBottomUpdater run; a rise makes the second argument of show
     * true.
     */
    public int lastTaskUngetCount = 0;
    /**
     * Set by calCountDownTime to the last task with status 2 or whose threshold was just crossed;
     * parseResponse does not clear it.
     */
    public ReaderActTaskData currentTask;
    /**
     * First task whose threshold is still ahead; ReaderBottomUpdater reads its type to pick day or
     * week wording.
     */
    public ReaderActTaskData nextTask;

    public static NovelBonusManager getInstance() {
        if (instance == null) {
            synchronized (NovelBonusManager.class) {
                if (instance == null) {
                    instance = new NovelBonusManager();
                }
            }
        }
        return instance;
    }

    public synchronized void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    /**
     * Clears the parsed state first, so every early exit leaves no tasks and a zero count; a
     * missing, offline or empty config also hides the bar, while a paused reader returns without
     * touching it.
     */
    public synchronized void parseResponse(JSONObject data) {
        if (!this.disabled) {
            this.response = null;
            this.actOnline = false;
            this.tasks.clear();
            this.bonusIcon = null;
            this.bonusIconGray = null;
            this.url = null;
            this.dayReadTime = 0;
            this.weekReadTime = 0;
            this.taskUngetCount = 0;

            if (!NovelCoreReaderManagerCallbackImpl.readerResumed) {
                return;
            }
            if (data == null) {
                hideBonus();
                return;
            }

            this.response = data;
            JSONObject act = data.optJSONObject("act2018");

            if (act == null) {
                this.actOnline = false;
                hideBonus();
                return;
            }

            NovelLog.logDebugWithTag("NovelNewActUtils", Logger.start("bookfree, response =  ").append(act.toString()).toString());
            // Only actStatus 1 counts as online; a missing field reads as 0.
            this.actOnline = act.optInt("actStatus") == 1;
            NovelLog.logDebugWithTag("NovelNewActUtils", Logger.start("bookfree, is2018actOnline =  ").append(this.actOnline).toString());
            if (!this.actOnline) {
                hideBonus();
                return;
            }

            JSONObject readerWidget = act.optJSONObject("readerWidget");
            if (readerWidget == null) {
                hideBonus();
                return;
            }
            NovelLog.logDebugWithTag("NovelNewActUtils", Logger.start("bookfree-act2108-rewardwidget, response =  ").append(readerWidget.toString()).toString());
            bonusIcon = readerWidget.optString("bonusIcon");
            bonusIconGray = readerWidget.optString("bonusIconGray");
            color = readerWidget.optString("color");
            colorNight = readerWidget.optString("colorNight");
            url = readerWidget.optString("url");
            url = PlayerHelper.decryptText(url);

            dayReadTime = readerWidget.optLong("dayReadTime");
            weekReadTime = readerWidget.optLong("weekReadTime");
            taskUngetCount = readerWidget.optInt("taskUngetCount");

            JSONArray jArray = readerWidget.optJSONArray("tasks");
            // Hidden only when the count is zero and the task list is missing or empty.
            if (taskUngetCount == 0 && (jArray == null || jArray.length() == 0)) {
                hideBonus();
                return;
            }

            // Tasks keep server order, which calCountDownTime relies on since it stops at the
            // first task still ahead; entries that are not objects are skipped.
            for (int i = 0; jArray != null && i < jArray.length(); i++) {
                JSONObject item = jArray.optJSONObject(i);
                if (item != null) {
                    String type = item.optString("type");
                    int status = item.optInt("status");
                    long needReadTime = item.optLong("needReadTime");
                    String taskId = item.optString("taskId");
                    tasks.add(new ReaderActTaskData(taskId, status, type, needReadTime));
                }
            }

            ReaderNoticeModel noticeModel = new ReaderNoticeModel(bonusIcon, bonusIconGray, color, colorNight, url);
            NovelBottomBar.getInstance().bindData(noticeModel);
            NovelBottomBar bottomBar = NovelBottomBar.getInstance();
            // currentTask comes from an earlier calCountDownTime run, since this parse does not
            // recompute it; with none yet, the action is empty.
            bottomBar.actionUrl = (currentTask != null) ? currentTask.getTaskId() : "";
            // Seeds the first update with ReadFlowManager's current read sum.
            postBottomUpdate(ReadFlowManager.getInstance().readSum.get());
        }
    }

    /**
     * Walks tasks in list order, adding newReadTime to the stored day and week totals. A task
     * counts as reached when its needReadTime lies strictly between the old and new total of its
     * type; the first task above the new total sets nextTask and the returned gap. E.g. day total
     * 600 plus 120 new gives 720: a 700 task is reached, then a 1200 task returns 480. A threshold
     * exactly equal to the new total is neither. Returns -1 when no task is ahead or on error;
     * other types are ignored.
     */
    public final long calCountDownTime(long newReadTime, long weekReadTime, long dayReadTime) {
        NovelLog.logDebugWithTag("NovelNewActUtils", "calCountDownTime totalNewReadSum = " + newReadTime + ", dayReadHistory = " + dayReadTime + ", weekReadHistory =" + weekReadTime);

        long currentDayReadTime = dayReadTime + newReadTime;
        long currentWeekReadTime = weekReadTime + newReadTime;
        boolean taskReached = false;
        long countDownTime = -1;

        try {
            for (ReaderActTaskData task : tasks) {
                if (task != null) {
                    // Status 2 marks a task as current whatever the reading time; a later match in
                    // the loop overrides it.
                    if (task.getStatus() == 2) {
                        currentTask = task;
                    }

                    long needReadTime = task.getNeedReadTime();
                    if (TextUtils.equals(task.getType(), "day")) {
                        if (dayReadTime < needReadTime && needReadTime < currentDayReadTime) {
                            currentTask = task;
                            taskReached = true;
                        }
                        if (needReadTime > currentDayReadTime) {
                            countDownTime = needReadTime -  currentDayReadTime;
                            nextTask = task;
                            break;
                        }
                    } else if (TextUtils.equals(task.getType(), "week")) {
                        if (weekReadTime < needReadTime && needReadTime < currentWeekReadTime) {
                            currentTask = task;
                            taskReached = true;
                        }
                        if (needReadTime > currentWeekReadTime) {
                            countDownTime =  needReadTime - currentWeekReadTime;
                            nextTask = task;
                            break;
                        }
                    }
                }
            }
            // Crossing a threshold flushes the new read time to the database for the current gid
            // and uploads the sum.
            if (taskReached) {
                NovelLog.logDebugWithTag("NovelNewActUtils", "task reached, upload readflow, currentDayReadTime = " + currentDayReadTime + "week: " + currentWeekReadTime);
                ReadFlowDBHelper.getInstance().updateReadDurationInDb(newReadTime, NovelUtility.getCurrentGid());
                ReadFlowDBHelper.getInstance().uploadReadSum(false, 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
            countDownTime = -1;
        }

        return countDownTime;
    }


    /**
     * Type 0 with no flag and empty text is the same call ReaderBottomUpdater makes when it has no
     * content.
     */
    public void hideBonus() {
        NovelBottomBar.getInstance().show(0, false, "");
    }

    /**
     * Runs ReaderBottomUpdater off the calling thread; calCountDownTime adds totalNewReadSum to
     * the stored day and week totals.
     */
    synchronized public void postBottomUpdate(long totalNewReadSum) {
        if (!disabled) {
            NovelShelfUtil.runAsync(new ReaderBottomUpdater(this, totalNewReadSum));
        }
    }
}
