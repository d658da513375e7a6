/*
 * Logs whether a cross-process feedback submission succeeded, judged by the errorMsg field of the
 * returned entity.
 */
package app.feedback.upload;

import androidx.annotation.Nullable;

import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.process.data.CrossProcessDataEntity;

import app.bridge.ApiTask;

public class UploadResultCallback extends ApiTask {

    /**
     * The controller argument is not kept.
     */
    public UploadResultCallback(FeedbackController f){}

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(@Nullable CrossProcessDataEntity entity) {
        // A null entity logs nothing at all.
        if (entity == null) {
            return;
        }
        String result = entity.getString("errorMsg");
        // Only the exact string "ok" counts as success; a missing field is logged as "fail:null".
        if (result != null && result.equals("ok")) {
            AppBrandLogger.d(FeedbackController.TAG, "upLoad feedback success");
        } else {
            AppBrandLogger.d(FeedbackController.TAG, "upLoad feedback fail:" + result);
        }
    }
}
