package app.download.manager.system;

import android.app.Notification;
import android.content.Intent;

/**
 * The system services the download manager posts to: notifications by download id, and broadcasts.
 */
public interface SystemFacade {

    void postNotification(long id, Notification notification);

    void cancelNotification(long id);

    void sendBroadcast(Intent intent);
}
