/*
 * Shared static state: an unset handler, plus mode and lastUpdate, which both start at -1.
 */
package app.novel.cache;

import app.media.model.AbstractHandler;

public abstract class GlobalState {
    public static AbstractHandler state;
    public static int mode = -1;
    public static long lastUpdate = -1L;
}
