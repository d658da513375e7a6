/*
 * Timeout task for a share: when run, it starts the cancel dialog's timeout handling only if the
 * handler's flag exists and still reads false.
 */
package app.api;

public class TimeoutRunnable implements Runnable {
    public final ShareApiHandler owner;

    public TimeoutRunnable(ShareApiHandler share_api_handler) {
        this.owner = share_api_handler;
    }

    @Override
    public void run() {
        if (ShareApiHandler.getTimeoutRunning(this.owner) != null && !ShareApiHandler.getTimeoutRunning(this.owner).get()) {
            ShareApiHandler.getCancelDialog(this.owner).handleTimeout();
        }
    }
}
