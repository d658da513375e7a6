package app.reader.base.callback;

/**
 * What the host knows of a book's cache when it asks the reader to open the book.
 */
public class CacheInfo {
}
