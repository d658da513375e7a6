package ub6b8.uc250.uc250.ubdb8.uad88;

/**
 * A Runnable whose run() only calls doWork(). Its fields are public and not synchronized, so
 * callers coordinate any sharing.
 */
public abstract class ExecutableTask implements Runnable {

    // constants for bookkeeping
    public static final int STATE_IDLE   = 0x1;
    public static final int STATE_QUEUED = 0x2;
    public static final int STATE_DONE   = 0x3;

    // internal state
    public boolean active;
    public int     priority;
    public long    stamp;        // timestamp in seconds

    public TaskCallback listener;

    // ctor
    public ExecutableTask() {
        // Stamp stays 0 until a caller sets it; TaskExecutor stamps before submitting.
        this.active = true;
        this.priority = 1;
        this.stamp = 0;
    }

    /**
     * This is the actual work the task should do.
     * Subclasses must implement this method.
     */
    public abstract void doWork();

    /**
     * When someone “runs” the task, perform the actual work.
     */
    @Override
    public void run() {
        // Exceptions from doWork reach the executor thread unchanged.
        doWork();
    }

    // getter for stamp
    public final long getStamp() {
        return stamp;
    }

    /**
     * Set the timestamp for this task.
     */
    public final void setStamp(long s) {
        this.stamp = s;
    }

    private void setListener(TaskCallback cb) {
        this.listener = cb;
    }
}
