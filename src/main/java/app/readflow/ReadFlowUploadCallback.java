/*
 * Handles the result of the read-time upload task. A result counts as success only when the
 * record's account field equals "1"; ReadTimeSyncTask fills that field from the server's status
 * value. On success the callback stores the server record on the manager, sets the read type from
 * the record's content, and resets the running sum. It then has the DB helper adjust stored
 * durations, posts a shelf refresh event, and notifies the manager. The coupon-reminder guide
 * screen opens at most once for each needReport flag. An empty result or a non-success record only
 * clears the static uploading flag.
 */
package app.readflow;

import android.content.Intent;
import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.novel.net.callback.TaskCallback;
import app.novel.discovery.ui.NovelLog;
import ud264.ud248.ud6e0.uafd4.ucdcc.shelf.ShelfRefreshEvent;
import app.novel.tts.pay.NovelShelfUtil;

public class ReadFlowUploadCallback implements TaskCallback {

    public final ReadFlowManager manager;
    /**
     * Used only in the debug log after a successful upload.
     */
    public final long readDuration;

    public ReadFlowUploadCallback(ReadFlowManager readFlowManager, long readDuration) {
        this.manager = readFlowManager;
        this.readDuration = readDuration;
    }

    @Override
    public void onEmpty() {
        ReadFlowManager.uploading = false;
        NovelLog.logDebugWithTag("ReadFlowManager", "startUploadReadFlow():onFail()");
    }

    @Override
    public void onSuccess(Object object) {
        ReadFlowRecord readFlowRecord = (ReadFlowRecord)object;
        if ((readFlowRecord != null) && (TextUtils.equals(readFlowRecord.account, "1"))) {
            NovelLog.logDebugWithTag("ReadFlowManager", "startUploadReadFlow():onSuccess()");
            this.manager.serverFlow = readFlowRecord;
            // The content field carries last_update_time from the server reply, which buildParams
            // later sends back as last_update_time.
            ReadFlowManager.setReadType(this.manager, readFlowRecord.content);
            this.manager.resetReadSum();
            NovelLog.logDebugWithTag("ReadFlowManager", "uploadNewReadDurationupload successfully,ready to updatenew_duration and history_duration in db" + this.readDuration);
            ReadFlowDBHelper.getInstance().updateDurationsAfterUpload();
            NovelShelfUtil.registerBus(new ShelfRefreshEvent());
            this.manager.onUploadSuccess();
            // The flag is cleared before the activity starts, so another success does not open the
            // guide again unless needReport is set anew.
            if (ReadFlowManager.needReport) {
                ReadFlowManager.setNeedReport(false);
                Intent intent = new Intent(ReadFlowManager.getContext(this.manager), NovelFloatGuideActivity.class);
                intent.putExtra("guide_type", "coupon_reminder");
                ReadFlowData readFlowData = this.manager.currentFlow;
                if ((readFlowData != null) && (readFlowData.extraJson != null)) {
                    intent.putExtra("extra", readFlowData.extraJson.toString());
                }
                // FLAG_ACTIVITY_NEW_TASK is required when starting an
                // activity from a context that may not be an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ReadFlowManager.getContext(this.manager).startActivity(intent);
            }
        } else {
            // Covers both a null record and any status other than "1", so a new upload can start.
            ReadFlowManager.uploading = false;
        }
    }
}
