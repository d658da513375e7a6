package app.support.core;

import com.haibin.calendarview.Calendar;

import app.business.core.calendar.AdReport;

/**
 * Fills in what the calendar shows for a day built by hand: the month flag, the weekend flag
 * and the lunar day text.
 */
public class FontManager {

    public static Calendar markToday(Calendar calendar) {
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.setTimeInMillis(calendar.getTimeInMillis());
        int dayOfWeek = date.get(java.util.Calendar.DAY_OF_WEEK);
        calendar.setCurrentMonth(true);
        calendar.setWeekend(dayOfWeek == java.util.Calendar.SATURDAY || dayOfWeek == java.util.Calendar.SUNDAY);
        calendar.lunar = AdReport.dayName(new AdReport(date).lunarDay);
        return calendar;
    }
}
