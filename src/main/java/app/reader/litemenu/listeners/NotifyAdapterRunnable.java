package app.reader.litemenu.listeners;

/**
 * Notifies the chapter list adapter that its data changed.
 */
public class NotifyAdapterRunnable implements Runnable {

    public final ChapterListAdapter2 adapter;

    public NotifyAdapterRunnable(ChapterListAdapter2 adapter) {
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
