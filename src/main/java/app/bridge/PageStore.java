/*
 * Contract for a closeable store that serves okio BufferedSource readers by path and can report
 * its size and be cleared.
 */
package app.bridge;

import okio.BufferedSource;

public interface PageStore {

    BufferedSource get(String path);

    long size();

    void clear();

    boolean isOpen();

    void close();
}
