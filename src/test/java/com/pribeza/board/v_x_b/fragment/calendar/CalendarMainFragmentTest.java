package com.pribeza.board.v_x_b.fragment.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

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

    private CalendarMainFragment fragment;
    private LuckyInfoViewModel viewModel;

    private void showFragment() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        fragment = new CalendarMainFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        viewModel = new ViewModelProvider(activity).get(LuckyInfoViewModel.class);
    }

    @Test
    public void todayLuckyInfoArrives() throws Exception {
        showFragment();

        LoopbackServer.waitFor(() -> viewModel.luckyInfoLive.getValue() != null);
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月", fragment.mTvYearAndMonth.getText().toString());
        assertEquals(now.get(Calendar.DAY_OF_MONTH), viewModel.luckyInfoLive.getValue().calendar.getDay());
        assertTrue(viewModel.luckyInfoLive.getValue().calendar.isCurrentDay());
    }

    /** The month's 1st is drawn in the grid's first row; the last cell is a day of the next month: a tap selects it and loads its lucky info. */
    @Test
    public void tappingADayInTheMonthGridSelectsIt() throws Exception {
        showFragment();
        // Today's lucky info first, so that it cannot land after the tapped day's.
        LoopbackServer.waitFor(() -> viewModel.luckyInfoLive.getValue() != null);
        shadowOf(Looper.getMainLooper()).idle();
        View month = fragment.mCalendarView.getChildAt(0);
        assertTrue(month instanceof CustomMonthView);
        float[] firstBaseline = {Float.NaN};
        month.draw(new Canvas(Bitmap.createBitmap(month.getWidth(), month.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                if ("1".equals(text) && Float.isNaN(firstBaseline[0])) {
                    firstBaseline[0] = y;
                }
            }
        });
        // The 1st is in the grid's first week, so its number is drawn inside the first row.
        assertTrue(firstBaseline[0] > 0 && firstBaseline[0] <= month.getHeight() / 6f);

        float x = month.getWidth() - 1;
        float y = month.getHeight() - 1;
        month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));

        Calendar last = Calendar.getInstance();
        last.set(Calendar.DAY_OF_MONTH, 1);
        last.add(Calendar.DAY_OF_MONTH, 42 - last.get(Calendar.DAY_OF_WEEK));
        LoopbackServer.waitFor(() -> viewModel.luckyInfoLive.getValue() != null
                && viewModel.luckyInfoLive.getValue().calendar.getDay() == last.get(Calendar.DAY_OF_MONTH));
        assertEquals(last.get(Calendar.MONTH) + 1, fragment.mCalendarView.getSelectedCalendar().getMonth());
        assertEquals(View.VISIBLE, fragment.mIvBackToToday.getVisibility());
    }
}
