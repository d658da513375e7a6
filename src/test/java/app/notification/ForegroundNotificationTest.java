/*
 * Checks that once the application has started, its ongoing notification is posted under
 * ForegroundNotification.notificationId. Its weather entry, a broadcast PendingIntent with request
 * code 1 and NotificationController.mainNotificationAction, must also exist. Sending that entry
 * should start MainActivity with splash source 1.
 */
package app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;

import com.pribeza.board.v_x_b.a_x_b.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.splash.SplashFrom;

/** The ongoing notification that the application shows at start: its weather entry reaches the receiver the application registers, which opens the board on it. */
@RunWith(RobolectricTestRunner.class)
public class ForegroundNotificationTest {

    @Test
    public void weatherEntryOpensTheBoardFromTheNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertNotNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(ForegroundNotification.notificationId));

        PendingIntent weather = PendingIntent.getBroadcast(app, 1,
                new Intent(NotificationController.mainNotificationAction), PendingIntent.FLAG_NO_CREATE);
        weather.send();
        // Running the main looper delivers the broadcast to the registered receiver, which then
        // starts the activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, SplashFrom.getSource(started));
    }
}
