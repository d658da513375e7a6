/*
 * Refreshes the view of the listener's host when run, reading the host from the listener at run
 * time.
 */
package app.reader.autoscroll;

public class ReloadTickRunnable implements Runnable {
    public final ReloadClickListener listener;

    public ReloadTickRunnable(ReloadClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.host.refreshView();
    }
}
