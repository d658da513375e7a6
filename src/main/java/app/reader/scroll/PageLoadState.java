/*
 * Three loading stages a page can be in.
 */
package app.reader.scroll;

public enum PageLoadState {
    empty, preparing, ready
}
