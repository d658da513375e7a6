package app.core.novel.reader.page.view.audio.time.util;

import java.util.Locale;

/**
 * Time texts of the read-aloud player (played and total time).
 */
public final class BookIdCodec {

    private BookIdCodec() {
    }

    /**
     * Milliseconds as "mm:ss", or "h:mm:ss" from one hour on: 65000 gives "01:05", 3725000 gives
     * "1:02:05". Negative times count as 0.
     */
    public static String formatSeconds(int millis) {
        int total = Math.max(millis, 0) / 1000;
        int hours = total / 3600;
        int minutes = total % 3600 / 60;
        int seconds = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
