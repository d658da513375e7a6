/*
 * Preferences store kept under one fixed name, reached through the single instance that
 * DownloadModule holds.
 */
package download.config;

import common.prefs.PrefsStore;

public class DownloadManager extends PrefsStore {
    public DownloadManager(DownloadBase base) {
        super("com.example.app.lib.download");
    }

    public static final DownloadManager getInstance() {
        return DownloadModule.instance;
    }
}
