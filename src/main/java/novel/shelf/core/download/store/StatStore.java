/*
 * Holds the download notifications' settings: one shared NotificationSettings instance whose
 * synchronized init() registers the low-importance download channel on Android 8 and later and
 * records that in ready, so later calls return at once.
 */
package novel.shelf.core.download.store;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import shell.common.kit.app.AppGlobals;

/**
 * The download store's settings.
 */
public final class StatStore {

    /**
     * The notifications of downloads: init() makes their channel once (Android 8 and later).
     */
    public static final class NotificationSettings {
        public static final String CHANNEL_ID = "novel_download";
        public static final NotificationSettings INSTANCE = new NotificationSettings();

        public boolean ready;

        public static NotificationSettings getInstance() {
            return INSTANCE;
        }

        public synchronized void init() {
            Context context = AppGlobals.app;
            // Returns without setting ready when the app context is missing or the system is older
            // than Android 8, so a later call can still try.
            if (ready || context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return;
            }
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Downloads",
                        NotificationManager.IMPORTANCE_LOW));
                ready = true;
            }
        }
    }
}
