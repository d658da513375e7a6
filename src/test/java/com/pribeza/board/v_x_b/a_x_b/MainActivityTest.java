/*
 * Each test builds MainActivity through start, which first drops any login receiver left by an
 * earlier build. It then applies a JSON config and puts a launch source on the intent. The tests
 * check that flowInfo 0 and 1 give different page sets whose tab buttons select pager positions.
 * They also cover the font-scale panel, the two back-press exits with and without the exit dialog,
 * and which screen or tab each launch source opens.
 */
package com.pribeza.board.v_x_b.a_x_b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lib.common.base.AppStartTest;
import com.pribeza.board.R;
import com.pribeza.board.v_x_b.a_x_b.exit.ExitActivity;
import com.pribeza.board.v_x_b.a_x_b.search.SearchActivity;
import com.pribeza.board.v_x_b.a_x_b.weather.WeatherActivity;
import com.pribeza.board.v_x_b.fragment.calendar.CalendarMainFragment;
import com.pribeza.board.v_x_b.fragment.main.MainReaderFragment;
import com.pribeza.board.v_x_b.fragment.main.MainVideoFragment;
import com.pribeza.board.v_x_b.fragment.main.MattingFragment;
import com.pribeza.board.v_x_b.fragment.main.MoneyFragment;
import com.pribeza.board.v_x_b.fragment.main.NovelFragment;
import com.pribeza.board.v_x_b.fragment.weather.WeatherMainFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.base2.ActivityStack;
import app.coin.WithdrawManager;
import app.config2.ConfigManager;
import app.device.DeviceInfo;
import app.exitdialog.ExitDialogFragment;
import app.splash.SplashFrom;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.NoLiveWallpaper.class)
public class MainActivityTest {

    /**
     * The Money tab listens for the WeChat login on the application, one receiver a tab; each is
     * dropped before the next screen starts, so no later test receives the login broadcast.
     */
    @After
    public void dropLoginListener() {
        WithdrawManager manager = WithdrawManager.getInstance();
        if (manager.wxLoginReceiver != null) {
            LocalBroadcastManager.getInstance(ActivityStack.getApplication()).unregisterReceiver(manager.wxLoginReceiver);
            manager.wxLoginReceiver = null;
        }
    }

    /**
     * Several tests call start more than once, so the receiver from the previous build is dropped
     * first and not only in the After hook. The config is applied before the activity is built.
     */
    private MainActivity start(String config, int source) {
        dropLoginListener();
        ConfigManager.sInstance.apply(config);
        Intent intent = new Intent();
        // The source is 0 in every test except launchSourcesOpenScreensOrTabs.
        SplashFrom.putSource(intent, source);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static List<Class<?>> pages(MainActivity activity) {
        List<Class<?>> classes = new ArrayList<>();
        // The adapter's fragments list is read in pager order, so list index i is pager position
        // i.
        for (Fragment f : MainActivity.getPagerAdapter(activity).fragments) {
            classes.add(f.getClass());
        }
        return classes;
    }

    @Test
    public void tabSetsFollowFlowInfoAndTabsSwitchPages() {
        MainActivity board = start("{\"flowInfo\":0}", 0);
        // flowInfo 0 gives three pages, and the ll_money tab selects position 2, which is
        // CalendarMainFragment in this set.
        assertEquals(Arrays.asList(WeatherMainFragment.class, MattingFragment.class, CalendarMainFragment.class), pages(board));
        board.findViewById(R.id.ll_money).performClick();
        assertEquals(2, board.mViewPager.getCurrentItem());

        // flowInfo 1 gives five pages, and ll_fiction selects position 3, which is NovelFragment.
        MainActivity feeds = start("{\"flowInfo\":1}", 0);
        assertEquals(Arrays.asList(MainReaderFragment.class, MainVideoFragment.class, MattingFragment.class,
                NovelFragment.class, MoneyFragment.class), pages(feeds));
        feeds.findViewById(R.id.ll_fiction).performClick();
        assertEquals(3, feeds.mViewPager.getCurrentItem());
    }

    @Test
    public void theFontPanelOpensFromATabAndClosesOnConfirm() {
        MainActivity feeds = start("{\"flowInfo\":1}", 0);
        feeds.findViewById(R.id.iv_font_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, feeds.mClFontScale.getVisibility());
        // A new scale refreshes the tabs and every page that takes the font scale.
        feeds.findViewById(R.id.ll_font_large).performClick();
        feeds.findViewById(R.id.tv_confirm).performClick();
        // On confirm the panel becomes INVISIBLE, not GONE, so it keeps its place in the layout.
        assertEquals(View.INVISIBLE, feeds.mClFontScale.getVisibility());
    }

    @Test
    public void backTwiceLeavesAndTheExitDialogLeavesThroughTheExitScreen() {
        MainActivity plain = start("{\"flowInfo\":0}", 0);
        // The first back only shows the toast and keeps the screen. The second back comes with no
        // idle in between and finishes it.
        plain.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(plain.isFinishing());
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        plain.onBackPressed();
        assertTrue(plain.isFinishing());

        // With exitDialog and switch both 1, back shows an ExitDialogFragment instead of the
        // toast, and confirming it starts ExitActivity and finishes the main screen.
        MainActivity asking = start("{\"flowInfo\":0,\"exitAdConfig\":{\"exitDialog\":1,\"switch\":1}}", 0);
        asking.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(asking.isFinishing());
        ExitDialogFragment dialog = null;
        // The dialog is found by its type among the attached fragments, and the last match is
        // kept.
        for (Fragment f : asking.getSupportFragmentManager().getFragments()) {
            if (f instanceof ExitDialogFragment) {
                dialog = (ExitDialogFragment) f;
            }
        }
        assertNotNull(dialog);
        // Zeroed before the confirm click, as AdListener.lastClickTime is in the other tests, so
        // no earlier click time carries over to it.
        DeviceInfo.lastClickTime = 0;
        dialog.getView().findViewById(com.to.tosdk.R.id.confirm_tv).performClick();
        assertEquals(ExitActivity.class.getName(), shadowOf(asking).getNextStartedActivity().getComponent().getClassName());
        assertTrue(asking.isFinishing());
    }

    @Test
    public void launchSourcesOpenScreensOrTabs() {
        // Source 1 starts the weather screen and 2 the search screen. Source 3 selects pager
        // position 1 and 4 selects position 3. Source 7 leaves position 0 and starts nothing, so
        // getNextStartedActivity returns null.
        String feeds = "{\"flowInfo\":1}";
        assertEquals(WeatherActivity.class.getName(),
                shadowOf(start(feeds, 1)).getNextStartedActivity().getComponent().getClassName());
        assertEquals(SearchActivity.class.getName(),
                shadowOf(start(feeds, 2)).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, start(feeds, 3).mViewPager.getCurrentItem());
        assertEquals(3, start(feeds, 4).mViewPager.getCurrentItem());
        MainActivity none = start(feeds, 7);
        assertEquals(0, none.mViewPager.getCurrentItem());
        assertEquals(null, shadowOf(none).getNextStartedActivity());
    }

    @Test
    public void withTheExitAdSwitchedOffTheExitDialogLeavesThroughTheExitSplash() {
        // The same dialog with switch 0: confirming it starts the exit splash activity instead of
        // ExitActivity, and the main screen still finishes.
        MainActivity asking = start("{\"flowInfo\":0,\"exitAdConfig\":{\"exitDialog\":1,\"switch\":0}}", 0);
        asking.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ExitDialogFragment dialog = null;
        for (Fragment f : asking.getSupportFragmentManager().getFragments()) {
            if (f instanceof ExitDialogFragment) {
                dialog = (ExitDialogFragment) f;
            }
        }
        DeviceInfo.lastClickTime = 0;
        dialog.getView().findViewById(com.to.tosdk.R.id.confirm_tv).performClick();
        assertEquals(com.to.ad.splash.ToExitSplashAdActivity.class.getName(),
                shadowOf(asking).getNextStartedActivity().getComponent().getClassName());
        assertTrue(asking.isFinishing());
    }
}
