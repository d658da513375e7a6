/*
 * Exposes a single byte type tag through getType for entries that carry one.
 */
package app.novel.chapter.cache;

public interface Typed {
    byte getType();
}
