/*
 * A Runnable that calls onSourcesFailed on the host's changeSrcMenu; it assumes that menu is
 * non-null.
 */
package app.reader.menu2;

public class ReaderRefreshRunnable implements Runnable {
        public final ReaderMenuController host;
        public ReaderRefreshRunnable(ReaderMenuController host) { this.host = host; }
        @Override
        public void run() {
            host.changeSrcMenu.onSourcesFailed();
        }
    }
