/*
 * Tests that an unlock broadcast starts the lock-screen feeds activity, that this activity fills
 * its time view and its feed container, and that a second unlock right after starts nothing. The
 * config interval, the cached last-show time and the popup manager are set first, so the first
 * unlock falls past the interval and the manager is started.
 */
package app.coin.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.pribeza.board.R;
import com.pribeza.board.v_x_b.fragment.news.NewsFeedFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config2.ConfigManager;
import app.externalpopup.ExternalPopupManager;
import app.screen.CacheStore;
import confused.FeedsLActivity;

/** Unlocking opens the lock-screen feed page, which shows the time and a news feed; it is not opened again within the interval. */
@RunWith(RobolectricTestRunner.class)
public class UserPresentReceiverTest {

    @Test
    public void unlockOpensTheLockFeedsOncePerInterval() {
        Application app = RuntimeEnvironment.getApplication();
        ConfigManager.sInstance.apply("{\"lockerFeedsInterval\":30}");
        // A last-show time of 0 puts the previous showing far in the past, so the 30 interval has
        // already elapsed when the first unlock arrives.
        CacheStore.getSp("board_cache").put("SP_KEY_LOCKER_FEEDS_SHOW_TIME", 0L);
        // The manager is a singleton shared across tests, so its started flag is cleared before
        // start() is called.
        ExternalPopupManager.getInstance().started = false;
        ExternalPopupManager.getInstance().start();

        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        // Broadcast delivery and the work it posts run only when the main looper is idled, so the
        // started intent is read after that.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FeedsLActivity.class.getName(), started.getComponent().getClassName());

        // setup() runs the activity from create to resume, and idling lets its posted work fill
        // the time view and attach the news fragment to fl_feeds.
        FeedsLActivity feeds = Robolectric.buildActivity(FeedsLActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(feeds.timeView.getText().length() > 0);
        assertTrue(feeds.getSupportFragmentManager().findFragmentById(R.id.fl_feeds) instanceof NewsFeedFragment);

        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        // The second unlock comes well inside the 30 interval after the first showing, and the
        // test expects no new activity to be queued.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
