package app.reader.lite.core;

import ad.reader.overlay.ChapterTailAdManager;

/**
 * Tells the reader's parts drawn over the page that the page was reset (offset and closed flag)
 * and drawn again.
 */
public class ReaderNotifier {

    /**
     * The chapter-end ad drawn over the page starts again from its hidden state.
     */
    public static void onPageReset() {
        ChapterTailAdManager.getInstance().resetTailState();
    }
}
