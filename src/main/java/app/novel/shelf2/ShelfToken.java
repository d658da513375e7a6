/*
 * Marker interface with no methods, held by ShelfPopupMenu as shelfToken.
 */
package app.novel.shelf2;

public interface ShelfToken {
}
