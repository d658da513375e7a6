/*
 * Joins the general toolbar host contract and the reader toolbar host contract into one interface.
 */
package app.reader.toolbar;

public interface ExtendedToolbarHost extends ToolbarHost, ReaderToolbarHost {
}
