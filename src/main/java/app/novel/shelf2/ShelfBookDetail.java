package app.novel.shelf2;

/**
 * The details of a shelf book (ShelfBookData.detail). Nothing reads or fills any of them yet.
 */
public class ShelfBookDetail {
}
