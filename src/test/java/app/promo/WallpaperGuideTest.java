/*
 * Starts the board's MainActivity twice on the same day and checks that only the first start opens
 * the system live-wallpaper preview for the app's LiveWallPaper. Before the first start, the test
 * registers a preview activity that answers ACTION_CHANGE_LIVE_WALLPAPER. It also aligns the
 * framework clock with real time and stores a guide time one day old.
 */
package app.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.DateUtils;

import com.fanjun.keeplive.service.LiveWallPaper;
import com.lib.common.base.AppStartTest;
import com.pribeza.board.v_x_b.a_x_b.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.config2.ConfigManager;
import app.screen.CacheStore;

/** The board offers its live wallpaper once a day: the system preview of the app's wallpaper opens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.NoLiveWallpaper.class)
public class WallpaperGuideTest {

    @Test
    public void theBoardOpensTheWallpaperPreviewOnceADay() {
        // An implicit start only resolves to an activity whose filter holds the action and
        // CATEGORY_DEFAULT, so both are added for the preview component.
        ComponentName preview = new ComponentName("com.android.wallpaper", "com.android.wallpaper.Preview");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(preview);
        IntentFilter filter = new IntentFilter(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(preview, filter);
        // The framework's clock (DateUtils.isToday) reads today's date, as the app's does.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // The guide was last shown yesterday.
        CacheStore.getStore("board_cache").put(WallpaperGuide.SP_KEY_GUIDE_TIME, System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS);
        ConfigManager.sInstance.apply("{\"flowInfo\":0}");

        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so the null checked below reflects
        // only the second start.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, opened.getAction());
        assertEquals(LiveWallPaper.class.getName(), ((ComponentName) opened
                .getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)).getClassName());

        // A second start on the same day must open nothing, since the guide is shown once a day.
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
