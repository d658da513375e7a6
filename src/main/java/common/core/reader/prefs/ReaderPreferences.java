package common.core.reader.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The reader's settings kept by the host in "sp_novel": the text size level the reader last stored
 * ("now_text_size_sp", 1 to 10, written by TextSizeAction). 0 when none was stored.
 */
public class ReaderPreferences {
    public final SharedPreferences prefs;

    public ReaderPreferences(Context context) {
        this.prefs = context.getSharedPreferences("sp_novel", Context.MODE_PRIVATE);
    }

    public int getStyleIndex() {
        return prefs.getInt("now_text_size_sp", 0);
    }
}
