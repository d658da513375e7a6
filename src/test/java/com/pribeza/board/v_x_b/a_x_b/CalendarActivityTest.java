/*
 * Starts a loopback app server and sets flowInfo to 1 before building the main screen. It clicks
 * the date there and builds the calendar screen from the intent that Robolectric recorded. It then
 * opens the date picker from the year-and-month label, sets the wheels by hand, confirms, and
 * checks that the dialog is gone and the label moved.
 */
package com.pribeza.board.v_x_b.a_x_b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.lib.common.base.AppStartTest;
import com.pribeza.board.R;
import com.pribeza.board.v_x_b.dialog.CalendarPickerDialog;
import com.pribeza.board.v_x_b.fragment.calendar.CalendarMainFragment;
import com.pribeza.board.v_x_b.widget.gregorianlunarcalendar.library.view.GregorianLunarCalendarView;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.config2.ConfigManager;
import app.core.base.util.AdListener;
import appserver.AppServer;
import appserver.LoopbackServer;

/** The news tab's date opens the calendar screen; its year and month open the date picker, and the date confirmed there is shown. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.NoLiveWallpaper.class)
public class CalendarActivityTest {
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
    public void dateOpensTheCalendarAndItsDatePicker() {
        ConfigManager.sInstance.apply("{\"flowInfo\":1}");
        MainActivity board = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains work that the main screen posted during setup before its views are clicked.
        shadowOf(Looper.getMainLooper()).idle();
        board.findViewById(R.id.tv_date).performClick();
        Intent open = shadowOf(board).getNextStartedActivity();
        assertEquals(CalendarActivity.class.getName(), open.getComponent().getClassName());

        // Robolectric only records a started activity, so the calendar screen is built here from
        // that same intent.
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, open).setup().get();
        CalendarMainFragment month = (CalendarMainFragment) calendar.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_calendar_main);
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added: the label is the year, 年, the month from 1
        // to 12, then 月.
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月", month.mTvYearAndMonth.getText().toString());

        // Zeroed before each click here and again before the confirm button, so the time of an
        // earlier click doesn't carry over to this one.
        AdListener.getInstance().lastClickTime = 0;
        month.mTvYearAndMonth.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CalendarPickerDialog picker = (CalendarPickerDialog) calendar.getSupportFragmentManager()
                .findFragmentByTag(CalendarPickerDialog.class.getSimpleName());
        // The wheels turned to March 15 of next year, then confirmed.
        GregorianLunarCalendarView wheels = picker.mGregorianLunarCalendarView;
        // NumberPicker.setValue does not call the value-change listener, so after the three wheels
        // are set, onValueChange is called by hand for the day wheel, with the old day and 15.
        wheels.yearPicker.setValue(now.get(Calendar.YEAR) + 1);
        wheels.monthPicker.setValue(3);
        wheels.dayPicker.setValue(15);
        wheels.onValueChange(wheels.dayPicker, now.get(Calendar.DAY_OF_MONTH), 15);
        Button yes = picker.getDialog().findViewById(R.id.btn_yes);
        assertEquals("确定", yes.getText().toString());
        AdListener.getInstance().lastClickTime = 0;
        yes.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A null lookup after the idle shows that the picker dialog was dismissed and removed.
        assertNull(calendar.getSupportFragmentManager().findFragmentByTag(CalendarPickerDialog.class.getSimpleName()));
        // The label follows the confirmed year and March, not today's month.
        assertEquals((now.get(Calendar.YEAR) + 1) + "年3月", month.mTvYearAndMonth.getText().toString());
    }
}
