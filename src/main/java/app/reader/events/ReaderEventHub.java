/*
 * Single enum constant holding one shared, mutable DataCallback for its callers.
 */
package app.reader.events;

import app.reader.preload.callback.DataCallback;

public enum ReaderEventHub {
    sInstance;

    public DataCallback listener;

}
