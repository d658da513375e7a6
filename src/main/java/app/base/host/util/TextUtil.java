package app.base.host.util;

/**
 * Text helpers of the host's screens.
 */
public final class TextUtil {

    private TextUtil() {
    }

    /**
     * Cuts text longer than max characters to max, then ends it with the marker (the marker's
     * length counted in the max when countMarker is true). Null stays null.
     */
    public static String truncate(String text, int max, boolean countMarker, String marker) {
        if (text == null || text.length() <= max) {
            return text;
        }
        int keep = countMarker ? Math.max(0, max - marker.length()) : max;
        return text.substring(0, keep) + marker;
    }
}
