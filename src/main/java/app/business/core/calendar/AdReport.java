/*
 * Converts a Calendar instant to its Chinese lunar month, day and leap flag once, in the
 * constructor, using ICU's ChineseCalendar. toString then joins monthName and dayName, which index
 * the three name tables.
 */
package app.business.core.calendar;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;

/**
 * The Chinese lunar date of a day, read through toString as month and day names, e.g. "十月廿三"
 * or "闰四月初一".
 */
public class AdReport {

    public static final String[] MONTH_NAMES = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    public static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    public static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    public final int lunarMonth;
    public final int lunarDay;
    public final boolean leapMonth;

    public AdReport(Calendar calendar) {
        ChineseCalendar chinese = new ChineseCalendar();
        chinese.setTimeInMillis(calendar.getTimeInMillis());
        // ICU's MONTH is zero-based, so adding one gives 1 to 12, and monthName subtracts one
        // again to index MONTH_NAMES.
        lunarMonth = chinese.get(ChineseCalendar.MONTH) + 1;
        lunarDay = chinese.get(ChineseCalendar.DAY_OF_MONTH);
        leapMonth = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
    }

    public static String monthName(int month, boolean leap) {
        return (leap ? "闰" : "") + MONTH_NAMES[month - 1] + "月";
    }

    /** 1 gives 初一, 10 初十, 20 二十, 30 三十. */
    public static String dayName(int day) {
        // The formula below would give 十十 for 20 and 廿十 for 30, so both are returned whole.
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        // For example, 23 gives index 22, so 22/10 = 2 picks 廿 and 22%10 = 2 picks 三, giving 廿三.
        return DAY_TENS[(day - 1) / 10] + DIGITS[(day - 1) % 10];
    }

    @Override
    public String toString() {
        return monthName(lunarMonth, leapMonth) + dayName(lunarDay);
    }
}
