/*
 * Builds and posts one low battery notification under a fixed id, so each new post replaces the
 * previous notice instead of adding another. The content title is a fixed prefix followed by the
 * level and a percent sign, and a tap opens the app's launch activity when it has one.
 */
package confused.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/** The low battery notice BatteryMonitor posts when the level drops below one of its steps. */
public final class BNA2 {
    public static final String CHANNEL_ID = "battery_low";
    /**
     * Also used as the PendingIntent request code, so later posts reuse the same pending intent
     * slot.
     */
    public static final int NOTIFICATION_ID = 13692;

    private BNA2() {
    }

    /** Posts (or replaces) the notice that the battery is below level percent; a tap opens the app. */
    public static void scheduleNotification(Context context, int level) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        // From Android O a notification must name a channel; creating a channel with an id that
        // already exists does not add a second one, so it is simply created on every post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "battery", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // Auto cancel removes the notice once it is tapped.
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle("电量低于" + level + "%")
                .setAutoCancel(true);
        // With no launch intent, the notice is still posted but a tap does nothing.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            // FLAG_UPDATE_CURRENT refreshes the existing pending intent for this request code, and
            // FLAG_IMMUTABLE keeps other apps from altering the intent.
            builder.setContentIntent(PendingIntent.getActivity(context, NOTIFICATION_ID, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
