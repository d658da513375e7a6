/*
 * Three NumberPickers side by side show the date held in selected, a solar Calendar that both
 * modes read from and write to. refresh rebuilds each picker's range and value from selected,
 * going through ICU's ChineseCalendar in lunar mode. onValueChange does the reverse: it builds a
 * date from the three wheels, stores it in selected, refreshes and passes a copy to the listener.
 * The constructor sets no ranges, so init or a mode switch has to run before the wheels are
 * usable.
 */
package com.pribeza.board.v_x_b.widget.gregorianlunarcalendar.library.view;

import android.content.Context;
import android.icu.util.ChineseCalendar;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

import app.business.core.calendar.AdReport;

/**
 * Year, month and day wheels. In gregorian mode they are the solar date; in lunar mode the month
 * and day wheels show the lunar month and day of the same year (leap months are passed over).
 * Each change reports the chosen day to the OnDateChangedListener.
 */
public class GregorianLunarCalendarView extends LinearLayout implements NumberPicker.OnValueChangeListener {

    /**
     * The year wheel's range in both modes.
     */
    public static final int MIN_YEAR = 1901;
    public static final int MAX_YEAR = 2099;

    public interface OnDateChangedListener {
        void onDateChanged(CalendarData calendarData);
    }

    /** The chosen day, as a solar calendar. */
    public static class CalendarData {
        public final Calendar calendar;

        public CalendarData(Calendar calendar) {
            this.calendar = calendar;
        }

        public Calendar getCalendar() {
            return calendar;
        }
    }

    public NumberPicker yearPicker;
    public NumberPicker monthPicker;
    public NumberPicker dayPicker;
    public boolean lunarMode;
    public Calendar selected = Calendar.getInstance();
    public OnDateChangedListener onDateChangedListener;

    public GregorianLunarCalendarView(Context context) {
        this(context, null);
    }

    public GregorianLunarCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        yearPicker = addPicker(context);
        monthPicker = addPicker(context);
        dayPicker = addPicker(context);
    }

    private NumberPicker addPicker(Context context) {
        NumberPicker picker = new NumberPicker(context);
        picker.setOnValueChangedListener(this);
        // Width 0 with weight 1 gives each wheel an equal third of the row.
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** Shows today in gregorian mode. */
    public void init() {
        selected = Calendar.getInstance();
        lunarMode = false;
        refresh();
    }

    public void toLunarMode() {
        lunarMode = true;
        refresh();
    }

    public void toGregorianMode() {
        lunarMode = false;
        refresh();
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        this.onDateChangedListener = listener;
    }

    public CalendarData getCalendarData() {
        // A clone is returned, so a listener cannot change selected through it.
        return new CalendarData((Calendar) selected.clone());
    }

    private void refresh() {
        setRange(yearPicker, MIN_YEAR, MAX_YEAR, null);
        // In lunar mode a January date before the lunar new year still belongs to the previous
        // lunar year, so the wheel shows the previous year.
        yearPicker.setValue(lunarMode
                ? toChinese(selected).get(ChineseCalendar.EXTENDED_YEAR) - 2637
                : selected.get(Calendar.YEAR));
        if (lunarMode) {
            ChineseCalendar chinese = toChinese(selected);
            String[] months = new String[12];
            for (int i = 0; i < 12; i++) {
                // Always 12 names, so a leap month has no entry of its own.
                months[i] = AdReport.monthName(i + 1, false);
            }
            setRange(monthPicker, 1, 12, months);
            // ChineseCalendar months count from 0. A leap month shows the same number as the month
            // it follows.
            monthPicker.setValue(chinese.get(ChineseCalendar.MONTH) + 1);
            // Lunar months have 29 or 30 days, so the day wheel's length changes with the month.
            int days = chinese.getActualMaximum(ChineseCalendar.DAY_OF_MONTH);
            String[] dayNames = new String[days];
            for (int i = 0; i < days; i++) {
                dayNames[i] = AdReport.dayName(i + 1);
            }
            setRange(dayPicker, 1, days, dayNames);
            dayPicker.setValue(chinese.get(ChineseCalendar.DAY_OF_MONTH));
        } else {
            setRange(monthPicker, 1, 12, null);
            monthPicker.setValue(selected.get(Calendar.MONTH) + 1);
            // The day range follows the solar month, for example 29 for February of a leap year.
            setRange(dayPicker, 1, selected.getActualMaximum(Calendar.DAY_OF_MONTH), null);
            dayPicker.setValue(selected.get(Calendar.DAY_OF_MONTH));
        }
    }

    private static void setRange(NumberPicker picker, int min, int max, String[] names) {
        // Display values must be cleared before the range shrinks below their count.
        picker.setDisplayedValues(null);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // A name array must hold max - min + 1 entries; null shows plain numbers.
        picker.setDisplayedValues(names);
    }

    private static ChineseCalendar toChinese(Calendar solar) {
        ChineseCalendar chinese = new ChineseCalendar();
        // Converted by instant, so the time of day carries over.
        chinese.setTimeInMillis(solar.getTimeInMillis());
        return chinese;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        int year = yearPicker.getValue();
        if (lunarMode) {
            // Starting from selected keeps the fields not set below, such as the time of day.
            ChineseCalendar chinese = toChinese(selected);
            // The lunar year that starts in the chosen solar year.
            chinese.set(ChineseCalendar.EXTENDED_YEAR, year + 2637);
            chinese.set(ChineseCalendar.MONTH, monthPicker.getValue() - 1);
            // Always the regular month; a leap month can't be chosen here.
            chinese.set(ChineseCalendar.IS_LEAP_MONTH, 0);
            // Setting day 1 first lets getActualMaximum measure the target month without a larger
            // old day rolling into the next month.
            chinese.set(ChineseCalendar.DAY_OF_MONTH, 1);
            // Clamps to the month's length: a wheel on 30 in a 29-day month gives 29.
            int day = Math.min(dayPicker.getValue(), chinese.getActualMaximum(ChineseCalendar.DAY_OF_MONTH));
            chinese.set(ChineseCalendar.DAY_OF_MONTH, day);
            selected.setTimeInMillis(chinese.getTimeInMillis());
        } else {
            Calendar solar = Calendar.getInstance();
            // clear zeroes the time, so solar picks are at midnight while lunar picks keep
            // selected's time.
            solar.clear();
            solar.set(year, monthPicker.getValue() - 1, 1);
            // Moving from January 31 to February of a common year gives min(31, 28) = 28.
            int day = Math.min(dayPicker.getValue(), solar.getActualMaximum(Calendar.DAY_OF_MONTH));
            solar.set(Calendar.DAY_OF_MONTH, day);
            // A new Calendar replaces selected, so copies already handed to listeners are
            // untouched.
            selected = solar;
        }
        // refresh resizes the day wheel for the new month and shows the clamped day.
        refresh();
        if (onDateChangedListener != null) {
            onDateChangedListener.onDateChanged(getCalendarData());
        }
    }
}
