/*
 * Appends key=value pairs to a builder, putting & before each pair after the first, with no
 * encoding: "a=1" plus b and 2 gives "a=1&b=2".
 */
package app.probe;

public abstract class UrlBuilder {

    public static String baseParam;

    public static StringBuilder appendParam(StringBuilder builder, String key, String value) {
        if (builder.length() > 0) {
            builder.append("&");
        }
        builder.append(key).append("=").append(value);
        return builder;
    }
}
