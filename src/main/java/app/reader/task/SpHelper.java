package app.reader.task;

/**
 * A query for books as its XML form gives it (QueryParser): the filter, whether hidden books are
 * left out (visible), and the page of limit books asked for.
 */
public class SpHelper {
    public final BookFilter filter;
    public final boolean visible;
    public final int limit;
    public final int page;

    public SpHelper(BookFilter filter, boolean visible, int limit, int page) {
        this.filter = filter;
        this.visible = visible;
        this.limit = limit;
        this.page = page;
    }
}
