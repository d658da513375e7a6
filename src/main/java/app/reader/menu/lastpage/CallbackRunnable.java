/*
 * Wraps a CacheJob so it can be posted as a Runnable; run executes the job only when it is
 * non-null and otherwise does nothing.
 */
package app.reader.menu.lastpage;

import reader.cache.task.CacheJob;

public final class CallbackRunnable implements Runnable {
    public final CacheJob callback;

    public CallbackRunnable(CacheJob callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        CacheJob job = this.callback;
        if (job != null) {
            job.execute();
        }
    }
}
