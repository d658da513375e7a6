/*
 * Credits one page turn's reading time to a shared ReadFlowManager. It first stores a non-zero
 * book id, then, only while the manager is flowing, valid and not speaking, adds the duration
 * capped at minUploadSeconds to both pendingTime and readSum. After that it asks the manager to
 * upload if due, may mark the read task done, and pushes the running readSum to the bonus bar.
 */
package app.readflow;

import android.text.TextUtils;

import app.novel.discovery.ui.NovelLog;
import app.novel.reader.ui.NovelBonusManager;
import app.base.util.log.Logger;

public class ReadFlowAddTask implements Runnable {

    public final ReadFlowManager manager;
    public final long gid;
    public final long duration;

    public ReadFlowAddTask(ReadFlowManager manager, long gid, long duration) {
        this.manager = manager;
        this.gid = gid;
        this.duration = duration;
    }

    @Override
    public void run() {

        // A gid of 0 leaves the manager's current book id unchanged.
        if (gid != 0) {
            manager.gid = gid;
        }

        NovelLog.logDebugWithTag("ReadFlowManager", Logger.create("enter addReadFlow" + "add time by turning page：").append(duration).toString());

        // When tracking is off or invalid, the duration is dropped and neither total changes.
        if (manager.flowing && manager.flowValid) {
            if (manager.speaking) {
                NovelLog.logDebugWithTag("ReadFlowManager", Logger.create("addReadFlow" + "speaking, add time fail,"
                        + "newly added readFlow sum in memory：").append(manager.pendingTime).toString());
                return;
            }
            // The cap makes a page at or above minUploadSeconds count as exactly minUploadSeconds,
            // while a shorter page counts in full.
            manager.pendingTime = manager.pendingTime + (duration >= ReadFlowManager.minUploadSeconds ? ReadFlowManager.minUploadSeconds : duration);

            NovelLog.logErrorWithTag("ReadFlowManager", Logger.create("addFlow内存中的时长：").append(manager.pendingTime).toString());
            manager.readSum.addAndGet(duration >= ReadFlowManager.minUploadSeconds ? ReadFlowManager.minUploadSeconds : duration);
            NovelLog.logErrorWithTag("ReadFlowManager", "addReadFlow" + "新增时长：" + (duration >= ReadFlowManager.minUploadSeconds ? ReadFlowManager.minUploadSeconds : duration));

            // Called after both totals are updated, so the upload check sees this page's time.
            manager.uploadIfReachNext();

            // Needs a signed-in uid and more than 60 in readSum; the readTaskDone check keeps
            // markReadTaskDone from being called again.
            if (!TextUtils.isEmpty(manager.uid) && manager.readSum.longValue() > 60 && !manager.readTaskDone) {
                manager.markReadTaskDone();
            }

            NovelBonusManager.getInstance().postBottomUpdate(manager.readSum.longValue());

            NovelLog.logDebugWithTag("ReadFlowManager", "addReadFlow" + "valid read flow:" + Math.min(duration, ReadFlowManager.minUploadSeconds) + "newly added readflow sum in memory：" + manager.pendingTime);
        }
    }


}
