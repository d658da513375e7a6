/*
 * An empty marker interface; it declares nothing for implementers to provide.
 */
package app.reader.menu2;

public interface ReaderListener {
}
