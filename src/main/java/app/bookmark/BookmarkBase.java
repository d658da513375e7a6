/*
 * Declares an empty abstract base type with no state or behavior.
 */
package app.bookmark;

public abstract class BookmarkBase {
}
