package app.text.format.util;

/** A count followed by its unit, as the ad texts show times ("3天", "12小时"). */
public final class NumberText {

    public static String formatUnit(int value, String unit) {
        return value + unit;
    }

    /** Appends value plus increment and the unit to builder (a count rounded up by increment). */
    public static String formatUnitInto(int value, int increment, StringBuilder builder, String unit) {
        return builder.append(value + increment).append(unit).toString();
    }
}
