package app.board.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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
        assertNotNull(info.lucky);
        assertEquals(day, info.calendar);
        assertEquals(12, info.createTimeInfoList().size());
    }
}
