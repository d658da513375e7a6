package app.base.kit.text;

/**
 * Joins values into one text: the builder given, the value, then the suffix.
 */
public final class TextJoiner {

    public static String join(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
