/*
 * Contract for download notifications: a title per ad download state, byte-progress updates with a
 * result flag, and obtaining the NotificationManager.
 */
package app.download.notify;

import android.app.NotificationManager;
import android.content.Context;

import com.anythink.china.common.state.AdState;

public interface DownloadNotifier {
    String getNotificationTitle(AdState info);
    void updateProgress(AdState info, long totalBytesWritten, long totalBytesExpectedToWrite, boolean result);
    NotificationManager getNotificationManager(Context context);
}
