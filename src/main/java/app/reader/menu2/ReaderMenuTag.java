/*
 * Declares no members, so it serves only as a type marker.
 */
package app.reader.menu2;

public interface ReaderMenuTag {
}
