package reader.base.core.notify;

import android.app.NotificationManager;
import android.content.Context;

/** The notifications of downloads, one a download row, under the row's id. */
public final class DownloadNotificationHelper {
    private DownloadNotificationHelper() {
    }

    public static void cancelNotification(Context context, long id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel((int) id);
        }
    }
}
