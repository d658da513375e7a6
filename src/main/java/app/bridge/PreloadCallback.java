/*
 * Receives the cross-process result of a preload request for one appId and logs it under the
 * "_MG_Util" tag. A null entity logs nothing. A missing failure message is logged as an empty
 * string.
 */
package app.bridge;

import androidx.annotation.Nullable;

import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.process.data.CrossProcessDataEntity;

public final class PreloadCallback extends ApiTask {
    public final String appId;

    public PreloadCallback(String appId) {
        this.appId = appId;
    }

    @Override
    public void onResult(@Nullable CrossProcessDataEntity entity) {
        if (entity != null) {
            AppBrandLogger.d("_MG_Util", "preDownloadGame", appId, "result:", entity.get("preload_app_result"), entity.get("preload_app_failed_message", ""));
        }
    }
}
