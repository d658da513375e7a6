package com.pribeza.board.v_x_b.widget.gregorianlunarcalendar.library.view;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The calendar tab's date picker: solar and lunar wheels pick the same day. */
@RunWith(RobolectricTestRunner.class)
public class GregorianLunarCalendarViewTest {

    @Test
    public void lunarWheelsPickTheSolarDayOfThatLunarDate() {
        GregorianLunarCalendarView view = new GregorianLunarCalendarView(RuntimeEnvironment.getApplication());
        view.init();
        final List<Calendar> picked = new ArrayList<>();
        view.setOnDateChangedListener(new GregorianLunarCalendarView.OnDateChangedListener() {
            @Override
            public void onDateChanged(GregorianLunarCalendarView.CalendarData calendarData) {
                picked.add(calendarData.getCalendar());
            }
        });

        // Solar 2025-02-28: the day wheel is clamped to February's 28 days.
        view.yearPicker.setValue(2025);
        view.monthPicker.setValue(2);
        view.dayPicker.setValue(31);
        view.onValueChange(view.dayPicker, 1, 31);
        Calendar solar = picked.get(picked.size() - 1);
        assertEquals(2025, solar.get(Calendar.YEAR));
        assertEquals(Calendar.FEBRUARY, solar.get(Calendar.MONTH));
        assertEquals(28, solar.get(Calendar.DAY_OF_MONTH));

        // Lunar 2024, eighth month, 15th is the mid-autumn day, solar 2024-09-17.
        view.toLunarMode();
        view.yearPicker.setValue(2024);
        view.monthPicker.setValue(8);
        view.dayPicker.setValue(15);
        view.onValueChange(view.dayPicker, 1, 15);
        Calendar fromLunar = picked.get(picked.size() - 1);
        assertEquals(2024, fromLunar.get(Calendar.YEAR));
        assertEquals(Calendar.SEPTEMBER, fromLunar.get(Calendar.MONTH));
        assertEquals(17, fromLunar.get(Calendar.DAY_OF_MONTH));
        assertEquals("八月", view.monthPicker.getDisplayedValues()[view.monthPicker.getValue() - 1]);
    }

    /** Before the lunar new year the year wheel holds the lunar year, so a new day stays in it. */
    @Test
    public void aLunarDayBeforeTheNewYearStaysInItsYear() {
        GregorianLunarCalendarView view = new GregorianLunarCalendarView(RuntimeEnvironment.getApplication());
        view.init();
        // Solar 2025-01-20 is lunar 2024, twelfth month, 21st.
        view.selected.set(2025, Calendar.JANUARY, 20);
        view.toLunarMode();
        view.dayPicker.setValue(22);
        view.onValueChange(view.dayPicker, 21, 22);
        Calendar picked = view.getCalendarData().getCalendar();
        assertEquals(2025, picked.get(Calendar.YEAR));
        assertEquals(Calendar.JANUARY, picked.get(Calendar.MONTH));
        assertEquals(21, picked.get(Calendar.DAY_OF_MONTH));
    }
}
