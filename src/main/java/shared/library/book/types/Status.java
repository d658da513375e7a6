package shared.library.book.types;

/**
 * The state of the book library, as passed to the reader's listeners.
 */
public enum Status {
}
