/*
 * Keeps the reader's page mode in one process-wide instance. The stored value is read from the
 * "NOVEL_SP_READER" preferences only when that instance is created.
 */
package novel.reader.setting;

import android.content.Context;
import android.content.SharedPreferences;

/** The reader's stored settings; pageMode 2 is vertical scrolling. */
public class ReaderSettings {
    private static volatile ReaderSettings instance;

    public int pageMode;

    private ReaderSettings(Context context) {
        SharedPreferences sp = context.getSharedPreferences("NOVEL_SP_READER", Context.MODE_PRIVATE);
        pageMode = sp.getInt("key_page_mode", 0);
    }

    public static ReaderSettings getInstance(Context context) {
        if (instance == null) {
            synchronized (ReaderSettings.class) {
                // The second check under the lock stops two racing threads from both creating it,
                // and volatile publishes the built object to other threads.
                if (instance == null) {
                    // The application context keeps the singleton from holding on to an Activity.
                    instance = new ReaderSettings(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
