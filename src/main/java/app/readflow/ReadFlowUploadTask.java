/*
 * Reads the read sum from the first element of the context's "params" array and forwards it to
 * ReadFlowManager.uploadReadFlow. The sum must be positive, and when checkThreshold is set it must
 * also be at least threshold. The context is returned unchanged on every path.
 */
package app.readflow;

import app.reader.novel.framework.task.TaskAction;
import app.reader.novel.framework.task.TaskContext;
import app.novel.discovery.ui.NovelLog;

import app.base.util.log.Logger;

/**
 * 上传阅读时间任务
 */
 public class ReadFlowUploadTask implements TaskAction {

    private static final String TAG = "ReadFlowDBHelper";

    public final boolean checkThreshold;
    public final int threshold;

    public ReadFlowUploadTask(ReadFlowDBHelper dbHelper, boolean checkThreshold, int threshold) {

        this.checkThreshold = checkThreshold;
        this.threshold = threshold;
    }

    @Override
    public TaskContext execute(TaskContext controller) {
        Object[] params = (Object[]) controller.values.get("params");
        long readSum = 0;
        // A missing, null or non-Long param is logged and leaves readSum 0, which skips the
        // upload.
        try {
            //增加异常防护
            readSum = (Long) params[0];
        } catch (Exception e) {
            NovelLog.logErrorWithTag(TAG, Logger.newBuilder("get task params error")
                        .append(e.getMessage()).toString());
        }

        NovelLog.logDebugWithTag(TAG, "after check dbtotal readSum：" + readSum);
        if (checkThreshold) {
            // For example, threshold 60 with readSum 45 returns without uploading, while 90 goes
            // on to upload.
            if (readSum < threshold) {
                return controller;
            }

            NovelLog.logDebugWithTag(TAG, "enter uploadNewReadDurationupload readSum：" + readSum);
            if (readSum <= 0) {
                return controller;
            }
        } else {
            NovelLog.logDebugWithTag(TAG, "enter uploadNewReadDurationupload readSum：" + readSum);
            if (readSum <= 0) {
                return controller;
            }
        }

        ReadFlowManager.getInstance().uploadReadFlow(readSum);

        return controller;
    }


}
