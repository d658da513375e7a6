package app.business.core.calendar;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The lunar date the weather header and the lock screen show. */
@RunWith(RobolectricTestRunner.class)
public class AdReportTest {

    private static String lunar(int year, int month, int day) {
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(year, month - 1, day, 12, 0);
        return new AdReport(date).toString();
    }

    @Test
    public void namesMonthsAndDaysIncludingLeapMonths() {
        assertEquals("正月初一", lunar(2025, 1, 29));
        assertEquals("腊月廿九", lunar(2025, 1, 28));
        assertEquals("八月十五", lunar(2024, 9, 17));
        assertEquals("冬月二十", lunar(2024, 12, 20));
        // 2025 has a leap sixth month, starting on 25 July.
        assertEquals("闰六月初一", lunar(2025, 7, 25));
    }
}
