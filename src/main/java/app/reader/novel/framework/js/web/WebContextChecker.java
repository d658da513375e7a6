package app.reader.novel.framework.js.web;

import android.app.Activity;
import android.content.Context;

/** Tells whether a page's context can still take calls. */
public final class WebContextChecker {
    private WebContextChecker() {
    }

    public static boolean isValid(Context context) {
        if (context == null) {
            return false;
        }
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }
}
