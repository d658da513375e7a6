package app.novel.stat.bind;

import app.novel.discovery.ui.NovelLog;

/**
 * Notes in the novel log that an in-reader ad card has bound its data (the small card does so before
 * its image loads).
 */
public final class AdBindNotifier {

    private AdBindNotifier() {
    }

    public static void notifyBind() {
        NovelLog.logDebugWithTag("adinside", "ad card data bound");
    }
}
