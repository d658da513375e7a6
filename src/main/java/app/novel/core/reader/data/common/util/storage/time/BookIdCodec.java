package app.novel.core.reader.data.common.util.storage.time;

import java.util.Calendar;

/**
 * Times the read-aloud reminders are stored with.
 */
public final class BookIdCodec {

    private BookIdCodec() {
    }

    /**
     * Until when a reminder the user asked not to see again stays off: the end of today (the next
     * local midnight), in milliseconds.
     */
    public static long getRemindInterval() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }
}
