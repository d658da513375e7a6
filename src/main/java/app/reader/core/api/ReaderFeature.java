/*
 * Empty interface with no methods; implementing it only tags a type.
 */
package app.reader.core.api;

public interface ReaderFeature {
}
