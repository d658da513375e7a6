package app.board.viewmodel;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.pribeza.board.model.calendar.LuckyInfo;
import com.pribeza.board.model.weather.SelectedCityInfo;
import com.pribeza.board.model.weather.WeatherReportInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import app.location.CityManager;
import appserver.AppServer;
import appserver.LoopbackServer;

/** The weather and calendar tabs' data, fetched from the app server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WeatherViewModelTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = LoopbackServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void weatherOfTheChosenCityArrivesAndTheCityJoinsTheList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final WeatherViewModel viewModel = new WeatherViewModel(app);
        viewModel.loadWeather(new SelectedCityInfo("北京", false, true));
        LoopbackServer.waitFor(() -> viewModel.weatherLiveData.getValue() != null);

        WeatherReportInfo info = viewModel.weatherLiveData.getValue();
        assertEquals("16", info.now.temperature);
        assertEquals("18", info.f1.day_air_temperature);
        assertEquals(7, info.report.size());
        assertEquals(1, viewModel.cityWeathers.size());
        assertEquals("北京", viewModel.cityWeathers.get(0).cityInfo.cityName);
        String today = java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        assertEquals(today, info.f1.day);
        assertEquals(today, info.report.get(0).daytime);

        viewModel.loadWeather(new SelectedCityInfo("广州", false, false));
        LoopbackServer.waitFor(() -> viewModel.weatherLiveData.getValue() != info);
        WeatherReportInfo other = viewModel.weatherLiveData.getValue();
        assertEquals("28", other.f1.day_air_temperature);
        assertEquals(today, other.report.get(0).daytime);
    }

    @Test
    public void savedCitiesGetTheirWeatherByName() throws Exception {
        CityManager.getInstance().addCity(new SelectedCityInfo("上海", false, true));
        CityManager.getInstance().addCity(new SelectedCityInfo("乌鲁木齐", false, false));
        final WeatherViewModel viewModel = new WeatherViewModel(RuntimeEnvironment.getApplication());
        LoopbackServer.waitFor(() -> viewModel.cityWeatherLiveData.getValue() != null);

        // Only the city the server reports on is listed.
        assertEquals(1, viewModel.cityWeathers.size());
        assertEquals("上海", viewModel.cityWeathers.get(0).cityInfo.cityName);
        assertEquals("17", viewModel.cityWeathers.get(0).nowBean.temperature);

        // A city the server has no weather for is turned down, as the client expects.
        viewModel.addWeatherForCity(new SelectedCityInfo("乌鲁木齐", false, false));
        LoopbackServer.waitFor(() -> "暂不支持查看该地区天气".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(1, viewModel.cityWeathers.size());
    }

    @Test
    public void luckyHoursOfTheChosenDay() throws Exception {
        final LuckyInfoViewModel viewModel = new LuckyInfoViewModel(RuntimeEnvironment.getApplication());
        com.haibin.calendarview.Calendar day = new com.haibin.calendarview.Calendar();
        day.setYear(2025);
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
        assertEquals(day, info.calendar);
        assertEquals(12, info.createTimeInfoList().size());
    }
}
