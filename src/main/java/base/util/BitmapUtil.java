package base.util;

import android.content.Context;

import app.reader.menu2.ReaderHelper;

/**
 * The reader's message helpers: a toast, and the reader's strings looked up by their resource name.
 */
public final class BitmapUtil {
    private BitmapUtil() {
    }

    public static void showToast(String text) {
        ReaderHelper.showToast(text);
    }

    /**
     * The string resource of that name in the reader's package; the name itself when there is none.
     */
    public static String getString(String name) {
        Context context = ReaderHelper.getReaderContext();
        if (context == null) {
            return name;
        }
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? name : context.getString(id);
    }
}
