/*
 * Tracks reading time for the current user through a single shared instance. startReadFlow opens a
 * flow only while the reader is resumed, the type is not "4" or "5", and no flow is running.
 * endReadFlow closes the flow, caps its duration, adds it to readSum, writes the slot to the
 * database, and calls uploadIfReachNext. uploadIfReachNext requests an upload once the week total
 * passes a history threshold by 120. uploadReadFlow limits requests to one per 5 seconds and
 * refuses them while another is running, and onUploadSuccess clears that state. H5 exchanges are
 * recorded in timeSlotStatus and maxReadTime.
 */
package app.readflow;

import static app.novel.discovery.ui.NovelLog.logDebugWithTag;
import static app.novel.discovery.ui.NovelLog.logErrorWithTag;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.ui.toast.NoticeMaker;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.example.novelaarmerge.R;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

import app.novel.net.callback.BaseTask;
import app.novel.net.callback.NetworkUtils;
import app.novel.discovery.ui.NovelLog;
import app.novel.reader.NovelPrefs;
import app.novel.reader.NovelUtility;
import app.novel.reader.ui.NovelBonusManager;
import app.novel.newusertask.NewUserTaskManager;
import app.novel.shelf2.BookShelfManager;
import app.novel.ui.parcel.ValueHolder;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.base.util.log.Logger;
import novel.shelf.util.NovelShelfUtils;

public class ReadFlowManager {

    private static final String TAG = "ReadFlowManager";
    /**
     * Keys inside the new-user read task JSON; the DONE value is mirrored in readTaskDone.
     */
    private static final String PREF_JSON_READ_TASK_DONE = "pref_json_read_task_done";
    private static final String PREF_JSON_READ_TASK_SYNC = "pref_json_read_task_sync";
    private static final String PREF_NEW_USER = "pref_new_user";
    private static final String PREF_READ_TASK = "read";
    /**
     * Book id of the current flow, set by startReadFlow and used as the key when durations are
     * written to the database.
     */
    public long gid;
    public String uid;
    public ReadFlowData currentFlow;
    /**
     * True from a successful startReadFlow until an endReadFlow gets past its speaking check;
     * while true, another start is refused.
     */
    public boolean flowing;
    /**
     * While true, endReadFlow ignores ends with duration -1, so the flow stays open.
     */
    public boolean speaking;
    /**
     * Set false for types 4 and 5; a flow that was already running then closes without recording
     * any time.
     */
    public boolean flowValid;
    public ReadFlowRecord serverFlow;
    /**
     * Largest time exchanged through H5; getCurrentFlow raises currentFlow.readTime to at least
     * this value.
     */
    public int maxReadTime;
    /**
     * Static, so it blocks uploads from any caller; set in uploadReadFlow and cleared in
     * onUploadSuccess.
     */
    public static boolean uploading;
    public static volatile ReadFlowManager instance;
    /**
     * Running total added in endReadFlow; it is atomic because reset and resetReadSum change it
     * outside the synchronized methods.
     */
    public AtomicLong readSum;
    /**
     * Milliseconds of the last upload attempt; uploadReadFlow drops calls made within 5000 ms of
     * it.
     */
    public long lastUploadTime;
    /**
     * Set true by uploadIfReachNext on day-of-week 7 from hour 12 onward; it is also set through
     * setNeedReport.
     */
    public static boolean needReport;
    public static long minUploadSeconds;
    /**
     * Cap on a single flow in endReadFlow; for example, an end with 2500 is counted as 1800.
     */
    public static long maxTimeSlot;
    /**
     * Keeps the coupon reset toast to at most one showing until reset() clears the flag.
     */
    public static boolean couponReminded;
    /**
     * Maps an exchanged read time to its status, where 1 means exchanged.
     */
    public Map<Integer, Integer> timeSlotStatus;
    public SimpleDateFormat dateFormat;
    /**
     * Time not yet written to the database; zeroed by startReadFlow and after each database write.
     */
    public long pendingTime = 0;
    /**
     * When true, the day-of-week 1 check in getCurrentFlow can discard the flow and show the reset
     * toast.
     */
    public boolean dayCheckEnabled = false;
    public Context myContext;
    public boolean myFlow = true;
    /**
     * Cached DONE flag from the new-user task prefs; markReadTaskDone writes only while it is
     * false.
     */
    public boolean readTaskDone = false;
    public String readType = "0";

    static {
        boolean debug = NovelRuntime.debugEnabled;
        needReport = false;
        minUploadSeconds = 30L;
        maxTimeSlot = 1800L;
        couponReminded = false;
    }

    public ReadFlowManager() {
        readSum = new AtomicLong(0);
        speaking = false;
        maxReadTime = 0;
        lastUploadTime = 0;
        timeSlotStatus = new HashMap<Integer, Integer>();
        // If the string from NetworkUtils.getCurrentTimeString does not match this pattern, parse
        // throws and getCurrentFlow skips the reset-day check.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());
        myContext = NovelRuntime.getAppContext();
    }

    /**
     * Clearing couponReminded lets the reset toast show again; readSum restarts from 0.
     */
    public void reset() {
        currentFlow = null;
        serverFlow = null;
        couponReminded = false;
        readSum.set(0);
    }

    public ReadFlowRecord getServerFlow() {
        ValueHolder<String> gid = new ValueHolder<String>();
        ValueHolder<String> rid = new ValueHolder<String>();
        // A non-null uid clears serverFlow first, so a cached record is returned only while uid is
        // null.
        if (!TextUtils.equals(uid, null)) {
            serverFlow = null;
        }

        return serverFlow;
    }

    /**
     * 计算阅读时间段
     */
    public synchronized void addReadFlow(final long duration, final long start) {

        // The task gets this manager and both values, and postSerialTask runs it later, so this
        // method returns before any time is added.
        Runnable r = new ReadFlowAddTask(this, duration, start);

        //串行队列操作
        NovelShelfUtils.postSerialTask(r, "addReadFlow");

    }

    public ReadFlowData getCurrentFlow() {
        ValueHolder<String> gid = new ValueHolder<String>();
        // Without a uid, null is returned before any date work.
        if (uid == null) {
            return null;
        }
        boolean isResetDay = false;
        boolean showCouponAdUserCondition = false;
        try {
            int currentDayOfWeek = NetworkUtils.getDayOfWeek(dateFormat.parse(NetworkUtils.getCurrentTimeString()));
            isResetDay = currentDayOfWeek == 1;
            showCouponAdUserCondition = dayCheckEnabled && isResetDay;
        } catch (Exception e) {
            Log.e("ReadFlowManager", e.getMessage());
        }

        ValueHolder<String> rid = new ValueHolder<String>();
        ValueHolder<String> itemId = new ValueHolder<String>();
        boolean userChanged = !TextUtils.equals(uid, null);
        if (userChanged || showCouponAdUserCondition) {
            currentFlow = null;
            // The toast needs both the day check and reset day 1, and it shows at most once until
            // reset().
            if (showCouponAdUserCondition && !couponReminded) {
                NoticeMaker.create(myContext, R.string.coupon_reset_reminder).show(false);
                couponReminded = true;
            }
        }

        if (currentFlow != null) {
            try {
                int currentReadTime = currentFlow.readTime;
                // For example, readTime 40 with maxReadTime 60 becomes 60.
                currentFlow.readTime = maxReadTime > currentReadTime ? maxReadTime : currentReadTime;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return currentFlow;
    }

    /**
     * 判断是否足够上传
     */
    private boolean isNextReached() {
        try {
            if (currentFlow != null) {
                // The base is the larger of the local weekReadTime and a nonzero server status;
                // for example, local 300 and server 450 give 450.
                int weekReadTime = currentFlow.weekReadTime;
                if ((serverFlow != null) && (serverFlow.status != 0) && (serverFlow.status > weekReadTime)) {
                    weekReadTime = serverFlow.status;
                }

                long currentWeekTime =  weekReadTime + readSum.longValue();
                JSONArray weekHistory = currentFlow.readHistory;
                logDebugWithTag(TAG, "weekReadHistory: " + weekReadTime + ";currentWeekReadTime:" + currentWeekTime);
                // Scans from the last entry and returns true at the first threshold above the base
                // that the projected total beats by at least 120. For example, base 450, readSum
                // 300 and threshold 600 give 750 >= 720, so true.
                for (int index = weekHistory.length() - 1; index >= 0; --index) {
                    JSONObject historyObject = weekHistory.getJSONObject(index);
                    long readtime = historyObject.getLong("readtime");
                    logDebugWithTag(TAG, "readtime:" + readtime);

                    if (weekReadTime < readtime && currentWeekTime >= readtime
                            + 120L) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // A null history or a missing readtime key throws here and counts as not reached.
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 结束阅读流程
     *
     * @param needUpload 上传标记
     */
    public synchronized void endReadFlow(long duration, boolean needUpload) {
        logDebugWithTag(TAG, "enter endReadFlowend flow：" + duration + "need upload：" + needUpload);

        long timeslot = pendingTime;
        if (!flowing) {
            logDebugWithTag(TAG, "endReadFlownot flowing ,return！");
            return;
        }

        // -1 is an end without a duration; while speaking it is ignored and flowing stays true.
        if (speaking && duration == -1) {
            logDebugWithTag(TAG, "endReadFlowspeaking!，only finish it by stop speaking，return！");
            return;
        }

        // Cleared before the validity check, so an invalid flow is still closed.
        flowing = false;

        if (!flowValid) {
            logDebugWithTag(TAG, "endReadFlowmarked invalid in start flow，return！");
            return;
        }

        // 单次时长不超过 maxTimeSlot
        if (duration > maxTimeSlot) {
            // An over-long duration also ends speaking; for example, 2500 becomes 1800 with
            // speaking false.
            speaking = false;
            logDebugWithTag(TAG, "endReadFlowend speaking flow,newly added timeSlot："
                    + maxTimeSlot);
            duration = maxTimeSlot;
        }

        // Negative values such as -1 add nothing to readSum.
        long newDuration = duration > 0 ? duration : 0;
        readSum.addAndGet(newDuration);

        // A positive duration replaces the slot; otherwise the pendingTime captured on entry is
        // written.
        if (duration <= 0) {
            logDebugWithTag(TAG, "endReadFlowfinish turning page,newly added timeslot:" + timeslot);
        } else {
            timeslot = duration;
        }

        if (timeslot > 0) {
            logErrorWithTag(TAG,
                    "endFlow新增时长写入数据库：" + timeslot);
            // Written under the gid from the last startReadFlow, and then pendingTime is cleared.
            ReadFlowDBHelper.getInstance().updateReadDurationInDb(timeslot, gid);
            pendingTime = 0;
        }

        if (needUpload && currentFlow != null) {
            int speakTime = currentFlow.speakTime;
        }

        // Checked on every recorded end, whatever needUpload is.
        uploadIfReachNext();

        // The bonus view gets the running total, including this flow's addition.
        NovelBonusManager.getInstance().postBottomUpdate(readSum.longValue());
    }

    /**
     * 执行流程
     */
    public synchronized void startReadFlow(long gid, boolean speaking, String type) {
        // While the reader is not resumed, nothing changes, not even gid.
        if (!NovelCoreReaderManagerCallbackImpl.readerResumed) {
            return;
        }
        // gid is updated even for types 4 and 5, which start no flow.
        this.gid = gid;


        logDebugWithTag(TAG, "enter startReadFlowgid: " + gid + ";isSpeaking:" + speaking + ";type =" + type);
        pendingTime = 0;
        // Types 4 and 5 only mark flowValid false.
        if ((!TextUtils.equals(type, "5")) && (!TextUtils.equals(type, "4"))) {
            if (!NovelCoreReaderManagerCallbackImpl.readerResumed) {
                logDebugWithTag(TAG, "startReadFlowreader closed , start read flow fail");
                return;
            }

            // pendingTime was already zeroed above, even when the call returns here.
            if (flowing) {
                logDebugWithTag(TAG, "startReadFlowstill flowing , don't start again");
                return;
            }

            ValueHolder<String> utmid = new ValueHolder<String>();
            ValueHolder<String> itemId = new ValueHolder<String>();

            uid = NovelUtility.getNovelUid();
            NovelPrefs.ensureInitialized();
            myFlow = true;

            boolean supportAd = true;
            // With a non-empty uid, a missing read-task JSON is saved with both flags false, and
            // DONE is cached in readTaskDone.
            if (supportAd && !TextUtils.isEmpty(uid)) {
                JSONObject objTask = NovelPrefs.getTaskJson(PREF_NEW_USER, PREF_READ_TASK);
                try {
                    if (objTask == null) {
                        objTask = new JSONObject();
                        objTask.put(PREF_JSON_READ_TASK_DONE, false);
                        objTask.put(PREF_JSON_READ_TASK_SYNC, false);
                        NovelPrefs.saveTaskJson(PREF_NEW_USER, PREF_READ_TASK, objTask, myFlow);
                    }

                    readTaskDone = objTask.optBoolean(PREF_JSON_READ_TASK_DONE, false);
                } catch (Exception e) {
                    Log.e("ReadFlowManager", Logger.newBuilder("get read task status error:").append(e
                            .getMessage()).toString());
                }
            }
            long now = System.currentTimeMillis();

            // Set after the task lookup, so a prefs failure is logged and the flow still starts.
            flowValid = true;
            flowing = true;
            this.speaking = speaking;

            logDebugWithTag(TAG, "startReadFlowstart flow successfully!：gid: " + gid
                    + ";uid:" + uid);
        } else {
            logDebugWithTag(TAG, "startReadFlownot correct type , start read flow fail");
            flowValid = false;
        }
    }

    public synchronized void uploadReadFlow(long duration) {
        // Calls are dropped, not queued; for example, attempts at 0 ms and 3000 ms leave only the
        // first.
        if (System.currentTimeMillis() - lastUploadTime < 5L * 1000L) {
            logDebugWithTag(TAG, "upload fail, don't retry in 5s!!");
            return;
        }

        if (uploading) {
            logDebugWithTag(TAG, "upload fail, don't retry while uploading!!");
            return;
        }
        logDebugWithTag("NovelNewActUtils", "--> upload sum = " + duration);
        // Both guards are set before the request, so overlapping calls are refused at once.
        uploading = true;
        lastUploadTime = System.currentTimeMillis();
        BaseTask task = new ReadTimeSyncTask(duration, uid);

        // The callback gets this manager and the uploaded duration.
        task.callback = new ReadFlowUploadCallback(this, duration);
        task.requestAd();
    }

    /**
     * Stores the flag and returns it, so it can be used inline.
     */
    public static boolean setNeedReport(boolean arg) {
        needReport = arg;
        return arg;
    }

    public static Context getContext(ReadFlowManager arg) {
        return arg.myContext;
    }

    public static String setReadType(ReadFlowManager arg, String type) {
        arg.readType = type;
        return type;
    }

    /**
     * Lazily creates the shared manager under both the method lock and the class lock, so one
     * instance is made.
     */
    public static synchronized ReadFlowManager getInstance() {
        if (instance == null) {
            synchronized (ReadFlowManager.class) {
                if (instance == null) {
                    instance = new ReadFlowManager();
                }
            }
        }

        return instance;
    }

    public void markReadTaskDone() {
        NovelPrefs.ensureInitialized();
        myFlow = true;
        boolean supportAd = true;
        // Only writes while not yet done; with an empty uid nothing is saved and readTaskDone
        // stays false, so a later call tries again.
        if (supportAd && !readTaskDone) {
            try {
                JSONObject objTask = NovelPrefs.getTaskJson(PREF_NEW_USER, PREF_READ_TASK);
                if (objTask == null) {
                    objTask = new JSONObject();
                }
                if (!TextUtils.isEmpty(uid)) {
                    objTask.put(PREF_JSON_READ_TASK_DONE, true);
                    // SYNC is set false alongside DONE true, and then syncTask is requested for
                    // the read task.
                    objTask.put(PREF_JSON_READ_TASK_SYNC, false);
                    NovelPrefs.saveTaskJson(PREF_NEW_USER, PREF_READ_TASK, objTask, myFlow);
                    readTaskDone = true;
                    NewUserTaskManager.getInstance().syncTask(PREF_READ_TASK);
                }
            } catch (Exception e) {
                Log.e("ReadFlowManager", e.getMessage());
            }
        }

    }

    /**
     * 判断是否达到同步时间，同步时间以外的时间，进入数据库
     */
    public void uploadIfReachNext() {
        if (isNextReached()) {
            // Pending time is written to the database before uploadReadSum is called.
            long timeslot = pendingTime;
            if (timeslot > 0) {
                logErrorWithTag(TAG,
                        "uploadIfReachNext新增时长写入数据库：" + timeslot);
                ReadFlowDBHelper.getInstance().updateReadDurationInDb(timeslot, gid);
                pendingTime = 0;
            }
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());
            try {
                Date date = dateFormat.parse(NetworkUtils.getCurrentTimeString());
                int currentDayOfWeek = NetworkUtils.getDayOfWeek(date);
                // needReport turns on for day 7 at hour 12 or later, for example day 7 at 13:05;
                // it is never cleared here.
                boolean isLastDay = currentDayOfWeek == 7;
                int hours = date.getHours();
                if (isLastDay && hours >= 12) {
                    needReport = true;
                }
            } catch (Exception e) {
                logErrorWithTag(TAG,
                        Logger.newBuilder("parse error").append(e.getMessage()).toString());
            }
            // Runs whatever the date parse gave, passing false and 0.
            ReadFlowDBHelper.getInstance().uploadReadSum(false, 0);


        }
    }

    public void resetReadSum() {
        readSum.set(0);
    }

    public boolean isAllExchanged() {
        // A null or empty map counts as not all exchanged; otherwise any status 0 gives false.
        if (timeSlotStatus == null || timeSlotStatus.size() == 0) {
            return false;
        }

        Set<Map.Entry<Integer, Integer>> entrySet = timeSlotStatus.entrySet();
        for (Map.Entry<Integer, Integer> entry : entrySet) {
            int status = entry.getValue();
            if (status == 0) {
                return false;
            }
        }

        return true;
    }

    public void updateExchangedByH5(int exchangeTime, String changedUid) {
        // Updates for another user are ignored; for example, uid "a" with changedUid "b" changes
        // nothing.
        if (!TextUtils.equals(changedUid, uid)) {
            return;
        }
        NovelLog.logDebugWithTag(TAG, "update exchanged read time by h5:" + exchangeTime);
        if (timeSlotStatus != null) {
            // Marks the time as exchanged, and maxReadTime is raised to it if larger.
            timeSlotStatus.put(exchangeTime, 1);
            NovelLog.logDebugWithTag(TAG, "" + Arrays.toString(timeSlotStatus.entrySet().toArray()));
        }
        if (exchangeTime > maxReadTime) {
            maxReadTime = exchangeTime;
        }
    }

    public void onPageFlowChanged(boolean turn) {
    }

    public boolean isTimeExchanged(int time) {
        if (timeSlotStatus != null) {
            // Only status 1 counts; a missing entry gives false.
            Integer exchangeStatus = timeSlotStatus.get(time);
            if (exchangeStatus != null && exchangeStatus == 1) {
                return true;
            }
        }

        return false;
    }

    public void onUploadSuccess() {
        // Lets the next uploadReadFlow pass the uploading check; the 5 s limit still applies.
        uploading = false;
        //每次上传后都重新加载一下book
        NovelLog.logDebugWithTag(TAG, "upload readflow suc, request bookfree & taskrewardget ");
        BookShelfManager.getInstance()
                .loadAndShowBook(NovelRuntime.getAppContext(),
                        NovelUtility.getCurrentGid(), false);
    }
}
