/*
 * Durations in milliseconds, each built from an earlier one: ONE_MINUTE is 5000 × 12 = 60000, and
 * ONE_DAY and ONE_DAY_MS are both 86400000.
 */
package app.device;

public interface TimeConstants {

    public static final long ONE_SECOND = 1000;

    public static final long FIVE_SECONDS = ONE_SECOND * 5;

    public static final long ONE_MINUTE = FIVE_SECONDS * 12;

    public static final long THREE_MINUTES = ONE_MINUTE * 3;

    public static final long FIVE_MINUTES = ONE_MINUTE * 5;

    public static final long HALF_HOUR = ONE_MINUTE * 30;

    public static final long ONE_HOUR = ONE_MINUTE * 60;

    public static final long TWO_HOURS = ONE_HOUR * 2;

    public static final long ONE_DAY = ONE_HOUR * 24;

    public static final long ONE_DAY_MS = ONE_HOUR * 24;

}
