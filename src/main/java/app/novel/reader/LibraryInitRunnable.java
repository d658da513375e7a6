/*
 * Initializes ActivityHolder when run; the constructor keeps nothing from the host it is given.
 */
package app.novel.reader;

import app.novel.base.runtime.ActivityHolder;
import app.reader.core.api.ReaderHost;

public class LibraryInitRunnable implements Runnable {
    @Override
    public void run() {
        ActivityHolder.init();
    }

    public LibraryInitRunnable(ReaderHost host) {
    }
}
