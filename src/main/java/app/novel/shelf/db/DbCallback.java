/*
 * Callback handed over with queued shelf-group writes; onFinished reports that the write is done.
 */
package app.novel.shelf.db;

public interface DbCallback {
    void onFinished();
}
