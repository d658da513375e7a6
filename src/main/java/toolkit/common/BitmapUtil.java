package toolkit.common;

import android.text.TextUtils;

/**
 * The lite menu's check of a menu: a menu is known by its key.
 */
public final class BitmapUtil {

    private BitmapUtil() {
    }

    public static boolean isValidMenuKey(String menuKey) {
        return !TextUtils.isEmpty(menuKey);
    }
}
