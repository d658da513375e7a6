/*
 * Handles the notification's shortcut clicks and keeps the per-day red-dot state they rely on. The
 * red-dot record is a single cached string of the form today's date, separator, entry number,
 * written by saveRedDotType and read by getRedDotType and isRedDotVisible. registerReceiver must
 * run first so RedDotReceiver gets the broadcasts; a click opens MainActivity with the entry
 * number as source, collapses the shade and, when the tapped entry held the dot, moves the dot on
 * and reposts the notification.
 */
package app.notification;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;

import androidx.core.app.NotificationManagerCompat;

import com.pribeza.board.function.statistic.AppSaPage;
import com.pribeza.board.v_x_b.a_x_b.MainActivity;
import com.lib.common.base.BaseApplication;

import java.lang.reflect.Method;

import app.screen.CacheStore;
import app.screen.DayUtils;
import app.splash.SplashFrom;
import app.tracking.events.EventReporter;

public class NotificationController {

    public static final String separator = ",";
    /**
     * Evaluated when the class is first loaded, so BaseApplication's instance must already exist;
     * the package-name prefix keeps the action specific to this app.
     */
    public static final String mainNotificationAction = BaseApplication.getInstance().getPackageName() +
            "MAIN_NOTIFICATION_ACTION";

    /**
     * 打开MainActivity
     */
    public static void openMainActivity(Context context, int from) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        SplashFrom.putSource(intent, from);
        // Required because the context may be a receiver's context rather than an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    public static void reportNotificationEnabled() {
        // new Handler() binds to the calling thread's looper, so this must be called on a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {//延时500毫秒后，通知已开启则上报
                NotificationManagerCompat manager = NotificationManagerCompat.from(BaseApplication.getInstance());
                if (manager.areNotificationsEnabled()) {
                    EventReporter.trackPageExposure(AppSaPage.NOTIFICATION);
                }
            }
        }, 500);
    }


    /**
     * 通知栏点击打开to首页
     */
    public static void openFromNotification(Context context, int from) {
        openMainActivity(context, from);
    }

    //红点依次移到下一个入口，最后一个之后为 -1；不是今天的记录则从 1 开始
    public static void updateRedDot() {
        // Examples: empty cache gives type 1 after writing today,1, the record is now today's, so
        // 2 is saved. A record from an earlier day holding 3 returns 3, the date check fails and 1
        // is saved. Today's record holding 4 saves -1.
        int redDotType = getRedDotType();
        int click = 1;
        switch (redDotType) {
            case 1:
                click = 2;
                break;
            case 2:
                click = 3;
                break;
            case 3:
                click = 4;
                break;
            case 4:
                click = -1;
                break;
            default:
                break;
        }
        if (isRedDotVisible()) {
            saveRedDotType(click);
        }else{
            saveRedDotType(1);
        }
    }

    //whether the stored red dot record is from today
    public static boolean isRedDotVisible() {
        CacheStore cacheStore = CacheStore.getStore("board_cache");
        String amountStr = cacheStore.getString("SP_KEY_NOTIFICATION_RED_DOT", "");
        // An empty string splits into one element, so a missing record falls through to false.
        String[] sp = amountStr.split(separator);
        if (sp.length >= 2) {
            String strDateDb = sp[0];
            if (strDateDb.equals(DayUtils.getToday())) {
                return true;
            }
        }
        return false;
    }

    //get current red dot type
    public static int getRedDotType() {
        CacheStore cacheStore = CacheStore.getStore("board_cache");
        String amountStr = cacheStore.getString("SP_KEY_NOTIFICATION_RED_DOT", "");
        String[] sp = amountStr.split(separator);
        // The date part is not checked here, so a record from an earlier day still yields its
        // stored type; a non-numeric type falls back to 1.
        if (sp.length >= 2) {
            int a = 1;
            try {
                a = Integer.valueOf(sp[1]);
            } catch (NumberFormatException e) {
            }
            return a;
        }
        // Writing a default here means reading can change the cache: afterwards the record is
        // today's with type 1.
        saveRedDotType(1);
        return 1;
    }

    //date,next red dot type
    public static void saveRedDotType(int click) {
        String s = DayUtils.getToday() + separator + click;
        CacheStore cacheStore = CacheStore.getStore("board_cache");
        cacheStore.putString("SP_KEY_NOTIFICATION_RED_DOT", s);
    }

    public static void registerReceiver(Application application) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(mainNotificationAction);
        // The receiver is registered on the application, so clicks are handled while the process
        // is alive; each call registers another receiver instance.
        application.registerReceiver(new RedDotReceiver(), filter);
    }

    /**
     * Closes the notification shade through the statusbar system service by reflection: method
     * collapse up to Jelly Bean, collapsePanels after. Any failure, including a missing method or
     * permission, is printed and ignored.
     */
    public static void collapseStatusBar(Context context) {
        try {
            Object statusBarService = context.getSystemService("statusbar");
            Method collapse;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                collapse = statusBarService.getClass().getMethod("collapse");
            } else {
                collapse = statusBarService.getClass().getMethod("collapsePanels");
            }
            collapse.invoke(statusBarService);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public static class RedDotReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Sources other than 1 to 4 skip the navigation but still collapse the shade and reach
            // the red-dot check.
            int from = SplashFrom.getSource(intent);
            //只有点击通知栏的四个入口才跳转
            switch (from) {
                case 1:
                case 2:
                case 3:
                case 4:
                    openFromNotification(context, from);
            }
            collapseStatusBar(context);
            // Example: dot on entry 2 and the user taps 2, so 3 is saved and the reposted
            // notification shows the dot on the third entry; tapping 1 while the dot is on 2
            // changes nothing.
            if (getRedDotType() == from) {
                updateRedDot();
                ForegroundNotification.show();
            }
        }
    }
}
