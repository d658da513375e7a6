package base.reader.sdk.model;

import app.reader.model.ItemContainer;
import reader.manager.BookInfo;

/**
 * Where a catalog task asks for a book's catalog. Each call is tagged with the task's run id and
 * answers through the task's complete(id, code, catalog), code 0 with the ItemContainer found.
 */
public interface CatalogApi {
    /** The whole catalog of the book the task was opened for. */
    void fetchCatalog(long taskId);

    /** The chapters after those the container already holds. */
    void fetchCatalogUpdate(long taskId, BookInfo book, ItemContainer container);
}
