/*
 * Pairs an adapter with a mutable index; the placeholder argument is not stored.
 */
package app.reader.autoscroll;

public class PageEntry {
    public final PageListAdapter page;
    public int index;

    public PageEntry(PageListAdapter page, int index, String placeholder) {
        this.page = page;
        this.index = index;
    }
}
