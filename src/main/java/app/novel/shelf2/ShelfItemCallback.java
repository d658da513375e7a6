package app.novel.shelf2;

/**
 * Single-method callback that receives one ShelfItem per call, so a lambda can implement it.
 */
public interface ShelfItemCallback {
    void accept(ShelfItem item);
}
