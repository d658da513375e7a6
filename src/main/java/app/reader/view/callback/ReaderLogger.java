/*
 * pageConfig is read once, when the class is first initialised, from the launcher of the
 * ReaderManager instance; logStat and logEvent take a message string.
 */
package app.reader.view.callback;

import reader.manager.AdCache;
import reader.manager.ReaderManager;

public abstract class ReaderLogger {
    public static AdCache pageConfig = ReaderManager.getInstance(null).launcher;

    public static void logStat(String str) {
    }

    public static void logEvent(String str) {
    }
}
