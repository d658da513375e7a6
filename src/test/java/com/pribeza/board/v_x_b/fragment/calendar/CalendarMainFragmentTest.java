package com.pribeza.board.v_x_b.fragment.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import app.board.viewmodel.LuckyInfoViewModel;
import appserver.AppServer;
import appserver.LoopbackServer;

/** The calendar tab in a host activity shows this month and loads today's lucky info from the app server. */
@RunWith(RobolectricTestRunner.class)
public class CalendarMainFragmentTest {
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
    public void todayLuckyInfoArrives() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CalendarMainFragment fragment = new CalendarMainFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final LuckyInfoViewModel viewModel = new ViewModelProvider(activity).get(LuckyInfoViewModel.class);

        LoopbackServer.waitFor(() -> viewModel.luckyInfoLive.getValue() != null);
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月", fragment.mTvYearAndMonth.getText().toString());
        assertEquals(now.get(Calendar.DAY_OF_MONTH), viewModel.luckyInfoLive.getValue().calendar.getDay());
        assertTrue(viewModel.luckyInfoLive.getValue().calendar.isCurrentDay());
    }
}
