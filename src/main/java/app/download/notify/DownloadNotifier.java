package app.download.notify;

import android.app.NotificationManager;
import android.content.Context;

import com.anythink.china.common.state.e_2;

/**
 * Supplies the title, progress updates and manager for download notifications.
 */
public interface DownloadNotifier {
    String getNotificationTitle(e_2 info);
    void updateProgress(e_2 info, long totalBytesWritten, long totalBytesExpectedToWrite, boolean result);
    NotificationManager getNotificationManager(Context context);
}
