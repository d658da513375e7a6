/*
 * Mutable record pairing a notification builder with its id and last progress value.
 */
package app.download.notify;

import androidx.core.app.NotificationCompat;

public final class NotificationHolder {
    public NotificationCompat.Builder builder;
    public int notificationId;
    public int progress;
}
