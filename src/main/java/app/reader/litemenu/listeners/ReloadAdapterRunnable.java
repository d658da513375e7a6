package app.reader.litemenu.listeners;

/**
 * Notifies the chapter list adapter that its data changed.
 */
public class ReloadAdapterRunnable implements Runnable {

    public final ChapterCatalogAdapter adapter;

    public ReloadAdapterRunnable(ChapterCatalogAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Used by selectChapter to refresh the list on the main thread after a matching chapter is
     * found.
     */
    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
