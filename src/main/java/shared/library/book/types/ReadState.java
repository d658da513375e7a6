package shared.library.book.types;

/**
 * Where the reading of a book filter's XML stands: outside any element, or inside a filter.
 */
public enum ReadState {
    READ_NOTHING,
    READ_FILTER
}
