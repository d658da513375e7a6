/*
 * Static helpers with fixed results: an empty default value and isEnabled returning true.
 */
package app.route;

import java.util.HashMap;

public abstract class SchemeUtils {
    static {
        new HashMap<>();
    }

    public static String getDefaultValue() {
        return "";
    }

    public static boolean isEnabled() {
        return true;
    }
}
