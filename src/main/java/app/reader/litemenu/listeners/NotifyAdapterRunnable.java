package app.reader.litemenu.listeners;

/**
 * Notifies the chapter list adapter that its data changed.
 */
public class NotifyAdapterRunnable implements Runnable {

    public final ChapterCatalogAdapter adapter;

    public NotifyAdapterRunnable(ChapterCatalogAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Used by selectChapter to refresh the list on the main thread when no chapter matched.
     */
    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
