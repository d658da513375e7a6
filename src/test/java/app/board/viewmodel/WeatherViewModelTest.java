/*
 * Drives the weather page, its city list and the calendar's lucky-hours view model against a
 * LoopbackServer started before and stopped after each test, and checks the forecasts and hours it
 * serves. The first test goes through the real screens: a tap on the reader tab opens
 * WeatherActivity, each picker is built from the intent the page started, and its result is fed
 * back by hand. The shared WeatherViewModel is then polled with LoopbackServer.waitFor. The other
 * tests build their view models directly and wait on the live data.
 */
package app.board.viewmodel;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.pribeza.board.model.calendar.LuckyInfo;
import com.pribeza.board.model.weather.SelectedCityInfo;
import com.pribeza.board.model.weather.WeatherReportInfo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.pribeza.board.R;
import com.pribeza.board.v_x_b.a_x_b.MainActivity;
import com.pribeza.board.v_x_b.a_x_b.weather.WeatherActivity;
import com.pribeza.board.v_x_b.a_x_b.weather.WeatherSelectCityActivity;
import com.pribeza.board.v_x_b.dialog.LocationPermissionGuideDialog;
import com.pribeza.board.v_x_b.fragment.weather.WeatherMainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import app.core.base.util.AdListener;
import app.location.CityManager;
import appserver.AppServer;
import appserver.LoopbackServer;

/** The weather and calendar tabs' data, fetched from the app server stand-in. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = com.lib.common.base.AppStartTest.NoLiveWallpaper.class)
public class WeatherViewModelTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = LoopbackServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
        // CityManager is reached through getInstance and its list outlives a test, so cities added
        // here, such as 上海 and 乌鲁木齐, would otherwise be loaded by the next test.
        CityManager.getInstance().getCityList().clear();
    }

    @Test
    public void twoCitiesPickedOnTheWeatherPageShowTheirOwnForecastsDatedToday() throws Exception {
        // The news tab's weather opens the weather page; with no city saved and location declined, the city picker.
        LoopbackServer.agree();
        // waitFor polls a condition until it holds; the main activity is built only once
        // ConfigManager reports flow info as enabled after agree().
        LoopbackServer.waitFor(() -> app.config2.ConfigManager.isFlowInfoEnabled());
        // Emptied again just before the page is built, so the page starts with no saved city and
        // takes the picker path the comment above describes.
        CityManager.getInstance().getCityList().clear();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.getPagerAdapter(main).readerFragment.getView().findViewById(R.id.cl_weather).performClick();
        // getNextStartedActivity returns the intent the tap started, so the weather page is built
        // exactly as MainActivity asked for it.
        WeatherActivity page = Robolectric.buildActivity(WeatherActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WeatherMainFragment weather = (WeatherMainFragment) page.getSupportFragmentManager().findFragmentById(R.id.fragment_weather_main);
        // lastClickTime is zeroed before each tap in this test, so taps made in quick succession
        // are not measured against the one before.
        AdListener.getInstance().lastClickTime = 0;
        for (Fragment f : weather.getChildFragmentManager().getFragments()) {
            // The location guide dialog is declined if it is showing; when it is absent the loop
            // does nothing.
            if (f instanceof LocationPermissionGuideDialog) ((DialogFragment) f).getDialog().findViewById(R.id.tv_no).performClick();
        }
        // Position 1 in the hot-city list is the city asserted below as 北京.
        pickHotCity(page, 1);
        // Asked with the page as owner, ViewModelProvider returns the instance already tied to
        // WeatherActivity, so the test watches the same model the screen fills.
        WeatherViewModel viewModel = new ViewModelProvider(page).get(WeatherViewModel.class);
        LoopbackServer.waitFor(() -> viewModel.weatherLiveData.getValue() != null);
        WeatherReportInfo info = viewModel.weatherLiveData.getValue();
        assertEquals("北京", viewModel.cityWeathers.get(0).cityInfo.cityName);
        assertEquals("16", info.now.temperature);
        assertEquals("18", info.f1.day_air_temperature);
        assertEquals(7, info.report.size());
        // BASIC_ISO_DATE gives the yyyyMMdd form: 1 November 2025 becomes "20251101", the form the
        // served forecast uses for its first day.
        String today = java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        assertEquals(today, info.f1.day);
        assertEquals(today, info.report.get(0).daytime);

        // The city list's add button picks 广州; setting it as the default shows its forecast.
        AdListener.getInstance().lastClickTime = 0;
        // The first add button, on the weather fragment, opens the city list in
        // fl_fragment_detail; the second, inside that list, starts the picker.
        weather.getView().findViewById(R.id.iv_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AdListener.getInstance().lastClickTime = 0;
        page.findViewById(R.id.fl_fragment_detail).findViewById(R.id.iv_add).performClick();
        pickHotCity(page, 3);
        LoopbackServer.waitFor(() -> viewModel.cityWeathers.size() == 2);
        RecyclerView cities = page.findViewById(R.id.fl_fragment_detail).findViewById(R.id.recycler_view);
        // Draining the looper lets the recycler lay out its rows, so getChildAt(1), the second
        // city's row, exists before it is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        cities.getChildAt(1).findViewById(R.id.btn_action).performClick();
        // The comparison is by reference: the wait ends once the live data holds any report other
        // than the first city's.
        LoopbackServer.waitFor(() -> viewModel.weatherLiveData.getValue() != info);
        WeatherReportInfo other = viewModel.weatherLiveData.getValue();
        // 28 rather than the first city's 18 shows the report now belongs to the second city.
        assertEquals("28", other.f1.day_air_temperature);
        assertEquals(today, other.report.get(0).daytime);
    }

    /** Taps the hot city at the position in the picker the page opened and hands its answer back. */
    private static void pickHotCity(WeatherActivity page, int position) {
        // The intent is taken once and used twice: to build the picker and to tell the page which
        // request the result answers.
        Intent pick = shadowOf(page).getNextStartedActivity();

        WeatherSelectCityActivity picker = Robolectric.buildActivity(WeatherSelectCityActivity.class, pick).setup().get();
        // Scrolling first lets the row at the position be laid out;
        // findViewHolderForAdapterPosition returns null for rows that are not.
        picker.mRvHotCity.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        picker.mRvHotCity.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The picker's result code and intent are delivered to the page by hand, then the looper
        // is drained so the page acts on them.
        shadowOf(page).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savedCitiesGetTheirWeatherByName() throws Exception {
        CityManager.getInstance().addCity(new SelectedCityInfo("上海", false, true));
        CityManager.getInstance().addCity(new SelectedCityInfo("乌鲁木齐", false, false));
        final WeatherViewModel viewModel = new WeatherViewModel(RuntimeEnvironment.getApplication());
        // No load method is called; the model loads the saved cities on construction, and the test
        // waits on cityWeatherLiveData.
        LoopbackServer.waitFor(() -> viewModel.cityWeatherLiveData.getValue() != null);

        // Only the city the server reports on is listed.
        assertEquals(1, viewModel.cityWeathers.size());
        // Two saved cities yield one entry, so the city without a served report is left out of
        // cityWeathers.
        assertEquals("上海", viewModel.cityWeathers.get(0).cityInfo.cityName);
        assertEquals("17", viewModel.cityWeathers.get(0).nowBean.temperature);

        // A city the server has no weather for is turned down, as the client expects.
        viewModel.addWeatherForCity(new SelectedCityInfo("乌鲁木齐", false, false));
        // The refusal shows as a toast, so the wait watches the latest toast text; the list size
        // is then checked still at 1.
        LoopbackServer.waitFor(() -> "暂不支持查看该地区天气".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(1, viewModel.cityWeathers.size());
    }

    @Test
    public void luckyHoursOfTheChosenDay() throws Exception {
        final LuckyInfoViewModel viewModel = new LuckyInfoViewModel(RuntimeEnvironment.getApplication());
        com.haibin.calendarview.Calendar day = new com.haibin.calendarview.Calendar();
        day.setYear(2025);
        // The month is 1-based here: year 2025, month 11, day 1 comes back as "2025年11月1日".
        day.setMonth(11);
        day.setDay(1);
        viewModel.loadLuckyInfo(day);
        LoopbackServer.waitFor(() -> viewModel.luckyInfoLive.getValue() != null);

        LuckyInfo info = viewModel.luckyInfoLive.getValue();
        assertEquals("2025年11月1日", info.lucky.gongli);
        assertEquals("农历乙巳年九月十二", info.lucky.nongli);
        // A 甲戌 day: its 辰 hour is the lucky 青龙 hour, its 午 hour the unlucky 天刑 hour.
        assertEquals("戊辰 吉凶：吉", info.lucky.t7);
        assertEquals("庚午 吉凶：凶", info.lucky.t11);
        // The calendar passed in is returned with the result, equal to the one given.
        assertEquals(day, info.calendar);
        assertEquals(12, info.createTimeInfoList().size());
    }
}
