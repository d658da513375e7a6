/*
 * Runnable that expands one group of the adapter's expandable list and then selects the flat row
 * at groupPosition plus offset.
 */
package app.reader.litemenu.listeners;

public class ExpandGroupRunnable implements Runnable {
    public final ChapterCatalogAdapter adapter;
    public final int groupPosition;
    public final int offset;

    public ExpandGroupRunnable(ChapterCatalogAdapter adapter, int groupPosition, int offset) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.offset = offset;
    }

    @Override
    public void run() {
        adapter.listView.expandGroup(groupPosition);
        // Expanding first makes the child rows exist; for group 3 and offset 2 the selection goes
        // to row 5.
        adapter.listView.setSelection(groupPosition + offset);
    }
}
