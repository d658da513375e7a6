package app.reader.task;

/**
 * The XML form of a book query, which QueryParser reads back.
 */
public final class QuerySerializer {
}
