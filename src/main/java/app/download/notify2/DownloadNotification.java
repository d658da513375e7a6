package app.download.notify2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.baidu.searchbox.download.component.DownloadReceiver;

import app.common.util.CursorCloser;
import reader.base.core.download.data.DownloadContract;

/**
 * The notifications of the downloads shown in the notification bar (rows with visibility 1): one a
 * row, under its id, with its title and progress. A tap sends DownloadReceiver the row's open
 * action once it is complete, else its list action; swiping it away sends the hide action.
 */
public final class DownloadNotification {
    public static final String CHANNEL = "downloads";

    private DownloadNotification() {
    }

    /** Posts the notification of each shown download row again (after a wake-up). */
    public static void updateWakeUpNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Downloads", NotificationManager.IMPORTANCE_LOW));
        }
        Cursor cursor = context.getContentResolver().query(DownloadContract.Downloads.CONTENT_URI,
                new String[]{"_id", "title", "status", "current_bytes", "total_bytes"}, "visibility = ?", new String[]{"1"}, null);
        try {
            while (cursor != null && cursor.moveToNext()) {
                long id = cursor.getLong(0);
                boolean complete = DownloadContract.Downloads.isStatusCompleted(cursor.getInt(2));
                long total = cursor.getLong(4);
                int progress = total > 0 ? (int) (cursor.getLong(3) * 100 / total) : 0;
                Uri row = ContentUris.withAppendedId(DownloadContract.Downloads.CONTENT_URI, id);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                        .setSmallIcon(complete ? android.R.drawable.stat_sys_download_done : android.R.drawable.stat_sys_download)
                        .setContentTitle(cursor.getString(1))
                        .setContentIntent(action(context, complete ? "com.baidu.searchbox.intent.action.DOWNLOAD_OPEN"
                                : "com.baidu.searchbox.intent.action.DOWNLOAD_LIST", row))
                        .setDeleteIntent(action(context, "com.baidu.searchbox.intent.action.DOWNLOAD_HIDE", row));
                if (!complete) {
                    builder.setProgress(100, progress, total <= 0).setOngoing(true);
                }
                manager.notify((int) id, builder.build());
            }
        } finally {
            CursorCloser.closeSafely(cursor);
        }
    }

    private static PendingIntent action(Context context, String action, Uri row) {
        Intent intent = new Intent(action, row, context, DownloadReceiver.class);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
