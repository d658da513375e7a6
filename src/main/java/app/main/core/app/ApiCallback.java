/*
 * Two fixed tables of yyyyMMdd strings. holidays() and workdays() each parse the whole table into
 * DateItems of year, month and day, keeping table order.
 */
package app.main.core.app;

import java.util.ArrayList;
import java.util.List;

/**
 * The public holidays and the extra workdays (weekend days worked in their place) that the
 * calendar marks, as yyyyMMdd.
 */
public class ApiCallback {

    public static final String[] HOLIDAYS = {
            "20250101",
            "20250128", "20250129", "20250130", "20250131", "20250201", "20250202", "20250203", "20250204",
            "20250404", "20250405", "20250406",
            "20250501", "20250502", "20250503", "20250504", "20250505",
            "20250531", "20250601", "20250602",
            "20251001", "20251002", "20251003", "20251004", "20251005", "20251006", "20251007", "20251008"};

    public static final String[] WORKDAYS = {"20250126", "20250208", "20250427", "20250928", "20251011"};

    /**
     * month and day are taken as written in the string, so month runs 1 to 12 and is not
     * zero-based like Calendar.
     */
    public static class DateItem {
        public final int year;
        public final int month;
        public final int day;

        public DateItem(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        /** Parses yyyyMMdd. */
        public static DateItem parse(String date) {
            // Characters 0 to 3 give the year, 4 to 5 the month and 6 to 7 the day. A string
            // shorter than eight characters throws StringIndexOutOfBoundsException, and non-digits
            // throw NumberFormatException.
            return new DateItem(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(4, 6)),
                    Integer.parseInt(date.substring(6, 8)));
        }
    }

    public static List<DateItem> holidays() {
        return parseAll(HOLIDAYS);
    }

    public static List<DateItem> workdays() {
        return parseAll(WORKDAYS);
    }

    /**
     * Builds a new list on every call, so a caller can change it without touching the tables.
     */
    private static List<DateItem> parseAll(String[] dates) {
        List<DateItem> items = new ArrayList<>();
        for (String date : dates) {
            items.add(DateItem.parse(date));
        }
        return items;
    }
}
