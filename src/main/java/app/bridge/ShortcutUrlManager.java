package app.bridge;

import java.util.Locale;

/**
 * Checks the shortcut page's URL (ShortcutUrlChecker) and keeps when it last answered and for which
 * locale.
 */
public final class ShortcutUrlManager {

    private ShortcutUrlManager() {
    }

    public static final class ShortcutStorage {
        private long lastUpdateTime;
        private Locale locale;

        public static long getLastUpdateTime(ShortcutStorage storage) {
            return storage.lastUpdateTime;
        }

        public static synchronized void update(ShortcutStorage storage, Locale locale) {
            storage.locale = locale;
            storage.lastUpdateTime = System.currentTimeMillis();
        }
    }
}
