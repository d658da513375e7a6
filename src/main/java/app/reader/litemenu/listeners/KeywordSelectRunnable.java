package app.reader.litemenu.listeners;

/**
 * Applies the current keyword after the chapter list reloads.
 */
public class KeywordSelectRunnable implements Runnable {

    public final ChapterCatalogAdapter adapter;

    public KeywordSelectRunnable(ChapterCatalogAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * No URL is passed, so an unmatched keyword only refreshes the list.
     */
    @Override
    public void run() {
        adapter.selectChapter(adapter.keyword, null);
    }
}
