package app.novel.sdk.discovery.ui.util;

import android.app.Activity;
import android.content.Intent;

/**
 * The command pages' helpers: getInjectScript gives the script of the given kind (1: run after each
 * page has loaded) that the page's intent carries under "inject_script_" and the kind; null when
 * it carries none.
 */
public final class CommandUtils {

    public static String getInjectScript(Activity activity, int type) {
        Intent intent = activity != null ? activity.getIntent() : null;
        return intent != null ? intent.getStringExtra("inject_script_" + type) : null;
    }
}
