/*
 * Pairs the BookFreeCallback with the item it handled, for the countdown's bonus task.
 */
package app.novel.shelf2;

public class ShelfTaskPair {
    public final BookFreeCallback callback;
    public final ShelfItem data;

    public ShelfTaskPair(BookFreeCallback callback, ShelfItem item) {
        this.callback = callback;
        this.data = item;
    }
}
