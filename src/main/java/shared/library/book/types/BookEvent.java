package shared.library.book.types;

/**
 * What happened to a book of the library, as passed to the reader's listeners.
 */
public enum BookEvent {
}
