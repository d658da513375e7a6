package app.reader.novel.util.context.wrapper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/** Finds the activity behind a wrapped context. */
public final class ContextUtils {
    private ContextUtils() {
    }

    /** The first activity in the context's wrapper chain, or the context itself when there is none. */
    public static Context unwrap(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper && !(current instanceof Activity)) {
            Context base = ((ContextWrapper) current).getBaseContext();
            if (base == null || base == current) {
                break;
            }
            current = base;
        }
        return current instanceof Activity ? current : context;
    }
}
