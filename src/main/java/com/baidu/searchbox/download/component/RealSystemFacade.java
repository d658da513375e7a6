/*
 * Forwards download notifications and broadcasts to Android, looking up the NotificationManager
 * from the stored context on each call and using the download id as the notification id.
 */
package com.baidu.searchbox.download.component;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import app.download.manager.system.SystemFacade;

/** The system services of a context: its notification manager (a notification a download id) and broadcasts. */
public class RealSystemFacade implements SystemFacade {
    public final Context context;

    public RealSystemFacade(Context context) {
        this.context = context;
    }

    @Override
    public void postNotification(long id, Notification notification) {
        // The cast keeps the low 32 bits, so id 4294967297 posts as 1; cancelNotification casts
        // the same way, so the two match.
        manager().notify((int) id, notification);
    }

    @Override
    public void cancelNotification(long id) {
        manager().cancel((int) id);
    }

    @Override
    public void sendBroadcast(Intent intent) {
        context.sendBroadcast(intent);
    }

    private NotificationManager manager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
