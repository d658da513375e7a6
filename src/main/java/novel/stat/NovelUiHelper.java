package novel.stat;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The novel pages' small UI helpers: the night shade, today's key and the event log. */
public final class NovelUiHelper {

    /** The shade laid over images in night mode. */
    public static ColorFilter getNightColorFilter() {
        return new PorterDuffColorFilter(0x66000000, PorterDuff.Mode.SRC_ATOP);
    }

    /** Today's date as a key (yyyyMMdd). */
    public static String getTodayKey() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public static void reportUbc(String from, String type, String page, String value, String source,
            String position, String ext) {
        Log.d("NovelUbc", from + "|" + type + "|" + page + "|" + value + "|" + source + "|" + position + "|" + ext);
    }
}
