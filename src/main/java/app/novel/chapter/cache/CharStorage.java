/*
 * Declares no methods; FileCharStorage implements it only as a type tag.
 */
package app.novel.chapter.cache;

public interface CharStorage {
}
