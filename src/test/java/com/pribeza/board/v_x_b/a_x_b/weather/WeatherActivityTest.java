/*
 * One long test goes from the board's weather card to the weather screen, opens the saved-city
 * list and then the city chooser, and adds a hot city back through an activity result. CityManager
 * is a process-wide singleton, so the test clears it and seeds one city at the start, and clears
 * it again in @After. A loopback server supplies the weather data, and the test polls until the
 * main fragment's content is visible. Layout checks measure views at a fixed 1080 by 1920 size,
 * because rows and header heights exist only after a layout pass.
 */
package com.pribeza.board.v_x_b.a_x_b.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.lib.common.base.AppStartTest;
import com.pribeza.board.R;
import com.pribeza.board.model.weather.SelectedCityInfo;
import com.pribeza.board.v_x_b.a_x_b.MainActivity;
import com.pribeza.board.v_x_b.fragment.weather.WeatherMainFragment;
import com.pribeza.board.v_x_b.fragment.weather.WeatherSelectedCityFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import app.config2.ConfigManager;
import app.core.base.util.AdListener;
import app.location.CityManager;
import appserver.AppServer;
import appserver.LoopbackServer;

/** The news tab's weather card opens the weather screen; its city list adds a hot city chosen on the city screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.NoLiveWallpaper.class)
public class WeatherActivityTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = LoopbackServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
        // Clearing again keeps the city added here out of later tests.
        CityManager.getInstance().getCityList().clear();
    }

    @Test
    public void weatherCardOpensTheWeatherScreenWhereAHotCityIsAdded() throws Exception {
        // CityManager lives on across tests in one run: start from one saved city.
        CityManager.getInstance().getCityList().clear();
        // The single seeded city's name is what mTvCity must show once the weather loads.
        CityManager.getInstance().addCity(new SelectedCityInfo("北京", false, true));
        ConfigManager.sInstance.apply("{\"flowInfo\":1}");
        MainActivity board = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        board.findViewById(R.id.cl_weather).performClick();
        Intent open = shadowOf(board).getNextStartedActivity();
        assertEquals(WeatherActivity.class.getName(), open.getComponent().getClassName());

        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class, open).setup().get();
        final WeatherMainFragment main = (WeatherMainFragment) weather.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_weather_main);
        // The content becomes visible only after the weather data arrives, so the test polls
        // instead of idling once.
        LoopbackServer.waitFor(() -> main.mWeatherMainLay.getVisibility() == View.VISIBLE);
        assertEquals("北京", main.mTvCity.getText().toString());

        // The test idles to drain pending work, then resets the click throttle so the add tap is
        // not dropped.
        shadowOf(Looper.getMainLooper()).idle();
        AdListener.getInstance().lastClickTime = 0;
        main.mIvAdd.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The add tap places WeatherSelectedCityFragment in fl_fragment_detail; it is looked up by
        // container id once the idle has committed it.
        WeatherSelectedCityFragment cities = (WeatherSelectedCityFragment) weather.getSupportFragmentManager()
                .findFragmentById(R.id.fl_fragment_detail);
        // The city list covers the tab beneath, under its title, with its add button shown.
        assertEquals(255, ((ColorDrawable) cities.getView().getBackground()).getAlpha());
        assertEquals(weather.getString(R.string.w_manage_city), cities.mCommonHeaderView.getTitle().toString());
        // Its rows start below the header, which takes its height.
        View list = cities.getView();
        // Before layout, every height and position reads zero and the equality would pass
        // trivially; the height check above zero guards against that.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertTrue(cities.mCommonHeaderView.getHeight() > 0);
        assertEquals(cities.mCommonHeaderView.getBottom(), list.findViewById(R.id.recycler_view).getTop());
        ImageView add = cities.getView().findViewById(R.id.iv_add);
        assertTrue(add.isShown() && add.getDrawable() != null);
        add.performClick();
        // The chooser is started for result, so its reply can be delivered back through
        // receiveResult below.
        ShadowActivity.IntentForResult choose = shadowOf(weather).getNextStartedActivityForResult();
        assertEquals(WeatherSelectCityActivity.class.getName(), choose.intent.getComponent().getClassName());

        WeatherSelectCityActivity chooser = Robolectric.buildActivity(WeatherSelectCityActivity.class, choose.intent).setup().get();
        assertEquals(chooser.getString(R.string.w_select_city), chooser.mToolBar.getTitle().toString());
        // The hot-city grid is laid out so that view holders exist for the adapter positions
        // clicked next.
        chooser.mRvHotCity.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        chooser.mRvHotCity.layout(0, 0, 1080, 1920);
        // Entry 0 locates; entry 2 is the second named hot city.
        chooser.mRvHotCity.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());

        // The weather screen gets the chooser's own result intent, and handling that result is
        // what adds the city.
        shadowOf(weather).receiveResult(choose.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The list is scanned rather than indexed, because the test does not fix where the new
        // city lands.
        boolean added = false;
        for (SelectedCityInfo city : CityManager.getInstance().getCityList()) {
            added |= "上海".equals(city.cityName);
        }
        assertTrue(added);
    }
}
