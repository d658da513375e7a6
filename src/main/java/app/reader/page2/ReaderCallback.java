/*
 * Marker interface with no methods, so implementing it adds no behaviour.
 */
package app.reader.page2;

public interface ReaderCallback {
}
