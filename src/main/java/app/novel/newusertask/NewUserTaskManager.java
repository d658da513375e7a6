/*
 * Tracks the new-user reading and listen-aloud tasks and turns finished tasks into guide popups.
 * Task state lives in NovelPrefs as JSON under "pref_new_user", keyed "read" and "tts", each entry
 * holding a done flag and a sync flag. markTtsTaskDone sets the tts pair to done and unsynced and
 * calls syncTask. checkPendingTasks calls syncTask for a task that is done but not synced.
 * syncTask goes through the shared instance to syncTaskWithCallback, which calls
 * NovelShelfUtils.ensureUtilInit. completeTask either opens the floating guide screen or stores
 * the task's raw JSON through NovelPrefs.saveSyncResult.
 */
package app.novel.newusertask;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelNewUserTaskData;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import org.json.JSONObject;

import app.novel.reader.NovelPrefs;
import app.novel.reader.NovelUtility;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.novel.discovery.ui.NovelLog;
import novel.shelf.util.NovelShelfUtils;
import app.base.util.log.Logger;

public class NewUserTaskManager {
    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile NewUserTaskManager instance = null;

    public Context context;

    public NewUserTaskManager() {
        this.context = NovelRuntime.getAppContext();
    }

    public static NewUserTaskManager getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // building a manager.
            synchronized (NewUserTaskManager.class) {
                if (instance == null) {
                    instance = new NewUserTaskManager();
                }
            }
        }
        return instance;
    }

    /**
     * Check if there is anything needed to be done for new user task
     * 检查有什么仍需要完成的新用户任务
     */
    public void checkPendingTasks() {
        // Read takes priority and returns early, so each call syncs at most one task. For example,
        // with read and tts both done and unsynced, only "read" is synced and tts waits for a
        // later call.
        boolean syncRead = false;
        JSONObject json = NovelPrefs.getTaskJson("pref_new_user", "read");
        if (json != null) {
            boolean done = json.optBoolean("pref_json_read_task_done");
            boolean sync = json.optBoolean("pref_json_read_task_sync");
            // A missing flag reads as false, so an entry without pref_json_read_task_done never
            // triggers a sync.
            if (done && !sync) {
                syncRead = true;
            }
        }
        if (syncRead) {
            syncTask("read");
            return;
        }
        boolean syncSpeak = false;
        JSONObject speak = NovelPrefs.getTaskJson("pref_new_user", "tts");
        if (speak != null) {
            boolean donet = speak.optBoolean("pref_json_tts_task_done");
            boolean synct = speak.optBoolean("pref_json_tts_task_sync");
            if (donet && !synct) {
                syncSpeak = true;
            }
        }
        if (syncSpeak) {
            syncTask("tts");
        }
    }

    /**
     * Mark speak aloud task as done
     * 在线听书完成
     * 1.数据缓存到本地
     * 2.如果是登录状态则同步到服务器
     */
    public void markTtsTaskDone() {
        // Without a session key this stays false, but the write below has its own token check, so
        // a logged-out call changes nothing.
        boolean hasTtsTaskDone = false;
        String token = NovelUtility.getSessionKey();
        NovelPrefs.ensureInitialized();
        if (!TextUtils.isEmpty(token)) {
            JSONObject oldJson = NovelPrefs.getTaskJson("pref_new_user", "tts");
            try {
                // The first call creates the tts entry with both flags false, so the write below
                // finds a non-null entry.
                if (oldJson == null) {
                    oldJson = new JSONObject();
                    oldJson.put("pref_json_tts_task_done", false);
                    oldJson.put("pref_json_tts_task_sync", false);
                    NovelPrefs.saveTaskJson("pref_new_user", "tts", oldJson, true);
                }
                hasTtsTaskDone = oldJson.optBoolean("pref_json_tts_task_done", false);
            } catch (Exception e) {
                NovelLog.logErrorWithTag("NovelNewUserManager",
                        Logger.newBuilder("get speak task status error:").append(e.getMessage()).toString());
                // A failure while reading the state counts as not done, which lets the write below
                // go ahead.
                hasTtsTaskDone = false;
            }
        }
        // An entry already marked done is left alone and no sync is requested from here;
        // checkPendingTasks still picks up a done but unsynced entry.
        if (!hasTtsTaskDone) {
            try {
                JSONObject json = NovelPrefs.getTaskJson("pref_new_user", "tts");
                if ((!TextUtils.isEmpty(token)) && json != null) {
                    json.put("pref_json_tts_task_done", true);
                    // Writing done as true with sync as false is exactly the state that
                    // checkPendingTasks treats as needing a sync.
                    json.put("pref_json_tts_task_sync", false);
                    NovelPrefs.saveTaskJson("pref_new_user", "tts", json, true);
                    // 完成后需要与服务同步数据
                    NewUserTaskManager.getInstance().syncTask("tts");
                }
            } catch (Exception e) {
                NovelLog.logErrorWithTag("NovelNewUserManager", e.getMessage());
            }
        }
    }

    /**
     * Completes the task
     * 完成任务
     */
    public void completeTask(NewUserTask task) {
        if (task == null) {
            return;
        }
        // Only adopted tasks with a title, bonus description, both bonus images and a left command
        // are shown; nextTaskDescription, both button descriptions and taskType may be empty.
        if (task.adopted == 1 &&
                !TextUtils.isEmpty(task.title) &&
                !TextUtils.isEmpty(task.bonusDescription) &&
                !TextUtils.isEmpty(task.bonusImgDay) &&
                !TextUtils.isEmpty(task.bonusImgNight) &&
                !TextUtils.isEmpty(task.leftBtnCmd)) {
            // Each task field goes to the setter written below, for example title into setTaskId
            // and leftBtnCmd into setImageUrl. The pairing does not follow the names, so keep it
            // as written when editing.
            NovelNewUserTaskData data = new NovelNewUserTaskData();
            data.setTaskId(task.title);
            data.setTaskName(task.bonusDescription);
            data.setDesc(task.bonusImgDay);
            data.setStatus(task.bonusImgNight);
            data.setIcon(task.nextTaskDescription);
            data.setUrl(task.leftBtnDescription);
            data.setBtnText(task.rightBtnDescription);
            data.setImageUrl(task.leftBtnCmd);
            data.setExtra(task.taskType);

            JSONObject localPreference = null;
            // True when neither the novel home screen nor the reader is resumed; in that case
            // nothing is launched and the raw task JSON is kept instead.
            boolean showGuide = ((!NovelHomeActivity.resumed) && (!NovelCoreReaderManagerCallbackImpl.readerResumed));
            if (showGuide) {
                localPreference = task.rawJson;
            } else {
                Intent intent = new Intent(NovelRuntime.getAppContext(), NovelFloatGuideActivity.class);
                intent.putExtra("guide_type", "complete_new_user_task");
                intent.putExtra("is_fullscreen", false);
                intent.putExtra("extra", data);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                NovelRuntime.getAppContext().startActivity(intent);
            }

            // In the launch branch localPreference is still null, so this call also drops any
            // earlier stored result.
            NovelPrefs.saveSyncResult(localPreference);
        }
    }

    /** Drops the task result waiting to be shown (completeTask keeps it while no novel screen is up). */
    public void clear() {
        NovelPrefs.saveSyncResult(null);
    }

    public interface TaskSyncCallback {

    }

    public void syncTask(String taskType) {
        // Goes through getInstance rather than this, and builds a new callback around the manager
        // on each call.
        NewUserTaskManager.getInstance().syncTaskWithCallback(taskType,
                new NewUserManagerCallback(NewUserTaskManager.this));
    }

    public void syncTaskWithCallback(String task_type, TaskSyncCallback callback) {
        NovelShelfUtils.ensureUtilInit();
    }

}
