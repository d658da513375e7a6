/*
 * Declares no methods, so implementing it only tags a type.
 */
package app.novel.chapter.cache;

public interface Marker {
}
