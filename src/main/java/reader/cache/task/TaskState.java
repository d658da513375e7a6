/*
 * Lets one thread start a request, hand its id to a callback, and block until an answer arrives
 * from another thread. startRunning clears the previous result and returns a millisecond timestamp
 * as the id. complete and stopRunning act only when given the current id, while finish ends the
 * run whatever its id. awaitCompletion waits on lock while running is set and is woken by
 * wakeWaiters.
 */
package reader.cache.task;

import app.reader.model.PageLoadListener;
import base.reader.sdk.model.CatalogApi;

public abstract class TaskState {

    public Object lock = new Object(),result[];
    public int resultCode;
    public PageLoadListener callback;
    /** Where catalog tasks fetch a catalog; without one they only read the last result. */
    public CatalogApi api;
    public boolean waiting = false, running = false;
    public long startTime = -1;

    public void finish() {
        synchronized (lock) {
            clearRunning();
            wakeWaiters();
        }

    }

    public void awaitCompletion() {
        while (running) {
            synchronized (lock) {
                try {
                    waiting = true;
                    // running is read again under the lock: an answer that came after the loop
                    // test has already cleared it and found no waiter to wake.
                    if (running) lock.wait();
                } catch (InterruptedException e) {
                    // An interrupt ends the wait by clearing running, so the loop exits leaving
                    // whatever result the run had.
                    clearRunning();
                }
            }
        }
    }

    public void clearRunning() {
        synchronized (lock) {
            running = false;
            startTime = -1;
        }

    }

    public long startRunning() {
        synchronized (lock) {
            result = null;
            resultCode = -1;
            running = true;
            startTime = System.currentTimeMillis();
            return startTime;
        }

    }

    public void stopRunning(long taskId) {
        synchronized (lock) {
            if (taskId == startTime) {
                running = false;
                startTime = -1;
            }
        }
    }

    /**
     * Example: a run with id 100 is restarted with id 200; complete(100, ...) stores nothing and
     * leaves running set, but still wakes waiters, who find running true and wait again.
     */
    public void complete(long taskId, int retcode, Object... result) {
        synchronized (lock) {
            if (taskId == startTime) {
                resultCode = retcode;
                this.result = result;
            }
            stopRunning(taskId);
            wakeWaiters();
        }
    }

    public final void wakeWaiters() {
        synchronized (lock) {
            if (waiting) {
                waiting = false;
                lock.notifyAll();
            }
        }
    }

}
