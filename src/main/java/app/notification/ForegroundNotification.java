/*
 * Builds, posts, updates and cancels one ongoing notification whose custom layout offers four
 * shortcut entries. buildNotification wraps buildRemoteViews in a NotificationCompat notification
 * on the channel from createChannel. show and updateNotification repost it under the same fixed
 * id, so the shade holds one copy that is replaced in place. Each entry's click sends a broadcast
 * with mainNotificationAction that NotificationController.RedDotReceiver handles. Which entry
 * shows a red-dot icon is read from NotificationController's stored red-dot type each time the
 * views are rebuilt.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.board.spot.R;
import com.lib.common.base.BaseApplication;

import app.splash.SplashFrom;

public class ForegroundNotification {

    public static final String channelName = "foreground_service";
    public static final String channelDescription = "function_service";
    public static final String channelId = "foreground_function";
    /**
     * Shared by every notify and cancel call here; reusing it replaces the existing notification
     * instead of adding a second one.
     */
    public static final int notificationId = 13691;

    /**
     * Channels exist only from Android O; on older versions this does nothing. Calling it again
     * with the same id re-applies the name and description rather than adding a channel.
     */
    public static void createChannel() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            channel.setDescription(channelDescription);
            // A null sound keeps the channel silent, matching the builder's setSound(null) for
            // pre-O devices.
            channel.setSound(null, null);
            NotificationManager notificationManager = BaseApplication.getInstance()
                    .getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public static void show() {
        NotificationManager notificationManager = (NotificationManager) BaseApplication.getInstance().getSystemService
                (Context.NOTIFICATION_SERVICE);
        // 更新通知
        notificationManager.notify(notificationId, buildNotification());
    }

    /**
     * Each call builds a fresh RemoteViews, so the red-dot state is whatever is stored at the time
     * of the call.
     */
    public static RemoteViews buildRemoteViews() {
        Context context = BaseApplication.getInstance();
        // Values 1 to 4 pick the entry that shows the dotted icon; any other value, such as the -1
        // stored after the fourth entry, leaves all four on their default icons.
        int redDotType = NotificationController.getRedDotType();
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout
                .notification_foreground);
        //点击天气打开app
        Intent intent2 = new Intent(NotificationController.mainNotificationAction);
        // The source number 1 to 4 written into each intent is what RedDotReceiver reads to know
        // which entry was tapped.
        SplashFrom.putSource(intent2, 1);
        boolean isRedDot = (redDotType == 1);
        //是否显示红点
        int weatherIcon = isRedDot ? R.drawable.ic_notification_weather_default_point : R.drawable
                .ic_notification_weather_default;
        contentView.setImageViewResource(R.id.iv_weather, weatherIcon);

        //点击网页搜索
        Intent intent3 = new Intent(NotificationController.mainNotificationAction);
        SplashFrom.putSource(intent3, 2);
        isRedDot = (redDotType == 2);
        int hotIcon = isRedDot ? R.drawable.ic_notification_hot_default_point : R.drawable
                .ic_notification_hot_default;
        contentView.setImageViewResource(R.id.iv_search, hotIcon);

        //点击视频
        Intent intent4 = new Intent(NotificationController.mainNotificationAction);
        SplashFrom.putSource(intent4, 3);
        isRedDot = (redDotType == 3);
        int tvIcon = isRedDot ? R.drawable.ic_notification_tv_default_point : R.drawable
                .ic_notification_tv_default;
        contentView.setImageViewResource(R.id.iv_video, tvIcon);

        //点击小说头条
        Intent intent8 = new Intent(NotificationController.mainNotificationAction);
        SplashFrom.putSource(intent8, 4);
        isRedDot = (redDotType == 4);
        int fictionIcon = isRedDot ? R.drawable.ic_notification_fiction_default_point : R
                .drawable.ic_notification_fiction_default;
        contentView.setImageViewResource(R.id.iv_novel, fictionIcon);


        // Each entry uses its own request code 1 to 4. With FLAG_UPDATE_CURRENT, two intents with
        // the same action under one code would share a single pending intent, so the last source
        // written would win for every button.
        contentView.setOnClickPendingIntent(R.id.ll_weather, PendingIntent
                .getBroadcast(context, 1, intent2, PendingIntent.FLAG_UPDATE_CURRENT));
        contentView.setOnClickPendingIntent(R.id.ll_search, PendingIntent
                .getBroadcast(context, 2, intent3, PendingIntent.FLAG_UPDATE_CURRENT));
        contentView.setOnClickPendingIntent(R.id.ll_video, PendingIntent
                .getBroadcast(context, 3, intent4, PendingIntent.FLAG_UPDATE_CURRENT));
        contentView.setOnClickPendingIntent(R.id.ll_novel, PendingIntent
                .getBroadcast(context, 4, intent8, PendingIntent.FLAG_UPDATE_CURRENT));
        return contentView;
    }

    /**
     * Removes the notification posted under notificationId.
     */
    public static void cancel2() {
        NotificationManager notificationManager = (NotificationManager) BaseApplication.getInstance().getSystemService
                (Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
    }

    /**
     * Ongoing makes the notification non-dismissable by swipe, and secret visibility hides it on a
     * secure lock screen.
     */
    public static Notification buildNotification() {
        Context context = BaseApplication.getInstance();
        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContent(buildRemoteViews())
                .setSound(null)
                .setOngoing(true)
                .setDefaults(Notification.FLAG_ONGOING_EVENT)
                .setVisibility(NotificationCompat.VISIBILITY_SECRET)
                .build();
        // The channel is ensured before the notification is returned and posted; on O and later
        // posting to a channel that does not exist fails to show.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            ForegroundNotification.createChannel();
        }
        // Each build schedules the delayed exposure report, so every show or update can report
        // again.
        NotificationController.reportNotificationEnabled();
        return notification;
    }

    /**
     * Same steps as show.
     */
    public static void updateNotification() {
        NotificationManager notificationManager = (NotificationManager) BaseApplication.getInstance().getSystemService
                (Context.NOTIFICATION_SERVICE);
        // 更新通知
        notificationManager.notify(notificationId, buildNotification());
    }
}
