/*
 * Runnable that, when run, looks up the task of its stored HostClient through HostClient.getTask
 * and executes it.
 */
package app.bridge;

public class HostRunnable implements Runnable {
    public final HostClient host;

    public HostRunnable(HostClient hostClient) {
        host = hostClient;
    }

    @Override
    public void run() {
        HostClient.getTask(host).execute();
    }
}
