package com.lib.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pribeza.board.R;
import com.pribeza.board.v_x_b.a_x_b.MainActivity;
import com.pribeza.board.v_x_b.a_x_b.SettingsActivity;
import com.pribeza.board.v_x_b.a_x_b.search.SearchActivity;
import com.pribeza.board.v_x_b.a_x_b.weather.WeatherActivity;
import com.pribeza.board.v_x_b.dialog.NewUserGoldDialog;
import com.to.withdraw.activity.main.ToWithdrawMainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import app.splash2.SplashActivity;
import appserver.LoopbackServer;

/**
 * A user's way in on a phone of 360 by 740 dp, by touch alone: the statement, the splash ad, each tab of
 * the board, the pages the News tab opens, and the Money tab's withdraw and settings. On every window the controls that the code uses have a
 * size, lie on the screen, read on their ground and take the touch at their centre; target/screens/
 * keeps a picture of each and its views' sizes and places.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.NoLiveWallpaper.class, qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest {

    private final List<String> faults = new ArrayList<>();

    @Test
    public void everyControlFromTheStartShowsAndTakesATouch() throws Exception {
        LoopbackServer.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        look(splash, "walk-0-statement");
        DialogFragment statement = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("AppStatementDialog");
        Screens.tap(statement.getView().findViewById(com.to.tosdk.R.id.btn_agree));

        // the permissions granted, then the splash ad closed by its button
        ShadowActivity shadow = shadowOf(splash);
        ViewGroup ads = splash.findViewById(R.id.splash_container);
        Intent next = null;
        boolean adClosed = false;
        for (long end = System.currentTimeMillis() + 30000; next == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            if (request != null) {
                splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (ads.getChildCount() > 0 && !adClosed) {
                adClosed = true;
                look(splash, "walk-1-splash-ad");
                Screens.tap(((ViewGroup) ads.getChildAt(0)).getChildAt(1));
            }
            next = started(splash);
        }
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        int[] tabs = {R.id.ll_news, R.id.ll_video, R.id.ll_pictures, R.id.ll_fiction, R.id.ll_money};
        for (int i = 0; i < tabs.length; i++) {
            Screens.tap(main.findViewById(tabs[i]));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(i, main.mViewPager.getCurrentItem());
            look(main, "walk-2-tab" + i);
        }

        // the News tab's search box and its weather
        Screens.tap(main.findViewById(R.id.ll_news));
        View news = MainActivity.getPagerAdapter(main).readerFragment.getView();
        Screens.tap(news.findViewById(R.id.bg_search));
        look(open(main, SearchActivity.class), "walk-3-search");
        Screens.tap(news.findViewById(R.id.cl_weather));
        look(open(main, WeatherActivity.class), "walk-3-weather");

        // the Money tab: its new user's gold taken, then withdraw and settings
        Screens.tap(main.findViewById(R.id.ll_money));
        DialogFragment gold = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewUserGoldDialog) {
                gold = (DialogFragment) fragment;
            }
        }
        Screens.tap(gold.getDialog().findViewById(R.id.tv_confirm));
        View money = MainActivity.getPagerAdapter(main).fragments.get(4).getView();
        Screens.tap(money.findViewById(R.id.iv_withdraw));
        look(open(main, ToWithdrawMainActivity.class), "walk-4-withdraw");
        Screens.tap(money.findViewById(R.id.iv_settings));
        look(open(main, SettingsActivity.class), "walk-4-settings");

        assertEquals("", String.join("\n", faults));
    }

    /** The screen the activity started, built and shown. */
    private static Activity open(Activity from, Class<? extends Activity> screen) {
        Intent intent = started(from);
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /** The next screen the activity started, past the system's permission requests. */
    private static Intent started(Activity from) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** Keeps the picture of the activity's window and of each dialog over it, and their faults. */
    private void look(Activity activity, String name) throws Exception {
        look(activity.getWindow().getDecorView(), name);
        lookAtDialogs(((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager(), name);
    }

    private void lookAtDialogs(FragmentManager manager, String name) throws Exception {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                look(((DialogFragment) fragment).getDialog().getWindow().getDecorView(), name + "-" + fragment.getClass().getSimpleName());
            }
            if (fragment.isAdded()) {
                lookAtDialogs(fragment.getChildFragmentManager(), name);
            }
        }
    }

    private void look(View root, String name) throws Exception {
        Screens.save(root, name);
        java.nio.file.Files.write(java.nio.file.Paths.get("target/screens/" + name + ".txt"), Screens.dump(root).getBytes("UTF-8"));
        for (String fault : Screens.faults(root)) {
            faults.add(name + ": " + fault);
        }
    }
}
