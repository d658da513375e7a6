/*
 * Builds a DownloadInfo from app info fields and the start time, then passes it to
 * AppUsageManager's recorder when execute3() runs. It returns early with nothing recorded when
 * there is no application context, which is logged, or when the 풔 field is empty, which is not.
 */
package app.activity.proxy;

import android.content.Context;
import android.text.TextUtils;

import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.AppbrandContext;
import com.tt.miniapphost.entity.AppInfoEntity;

import app.bridge.Action;
import app.bridge.DownloadInfo;
import app.preload.AppUsageManager;

/**
 * Records a mini app usage entry.
 */
public final class UsageRecorder implements Action {
    public final AppInfoEntity appInfo;
    public final long startTime;

    public UsageRecorder(AppInfoEntity appInfo, long startTime) {
        this.appInfo = appInfo;
        this.startTime = startTime;
    }

    @Override
    public void execute3() {
        Context context = AppbrandContext.getInst().getApplicationContext();
        if (context == null) {
            AppBrandLogger.e("BaseActivityProxy", "recordMiniappUsage context == null");
            return;
        }
        if (TextUtils.isEmpty(this.appInfo.풔)) {
            return;
        }

        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.filePath = this.appInfo.풔;
        downloadInfo.url = this.appInfo.k;
        downloadInfo.version = this.appInfo.l;
        if (this.startTime != 0L) {
            // Elapsed milliseconds since startTime, so a start 1500 ms ago stores 1500; a zero
            // start time stores 0 instead.
            downloadInfo.updateTime = System.currentTimeMillis() - this.startTime;
        } else {
            downloadInfo.updateTime = (long) 0;
        }
        downloadInfo.size = this.startTime;

        AppUsageManager.getInstance().getRecorder().record(downloadInfo);
    }
}
