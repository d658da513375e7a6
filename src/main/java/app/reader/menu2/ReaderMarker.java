/*
 * Declares no methods, so implementing it adds no behavior.
 */
package app.reader.menu2;

public interface ReaderMarker {
}
