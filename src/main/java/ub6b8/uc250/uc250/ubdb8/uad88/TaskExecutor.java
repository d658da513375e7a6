/*
 * Routes ExecutableTask instances to one of six executor services chosen by an integer selector.
 * The constructor creates the cached, serial and background pools up front; the auxiliary
 * single-thread, fixed and extra single-thread pools are created inside execute on first use.
 * submit and submitDelayed wrap a Runnable in a task that sleeps and then runs on the cached pool,
 * while postBackground runs at once on the background pool. One shared instance is reached through
 * getInstance and can be swapped with setInstance.
 */
package ub6b8.uc250.uc250.ubdb8.uad88;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.tt.miniapphost.AppBrandLogger;

public final class TaskExecutor {
    public static final int POOL_SERIAL = 1;
    public static final int POOL_CACHED = 2;
    public static final int POOL_BACKGROUND = 3;
    public static final int POOL_SINGLE_AUX = 4;
    public static final int POOL_FIXED = 5;
    public static final int POOL_SINGLE_EXTRA = 6;

    public static TaskExecutor instance = null;

    public ExecutorService serialPool = null;
    public ExecutorService cachedPool = null;
    public ExecutorService backgroundPool = null;
    public ExecutorService auxSerialPool = null;
    public ExecutorService fixedPool = null;
    public ExecutorService extraSerialPool = null;

    public TaskExecutor() {
        this.cachedPool = Executors.newCachedThreadPool();
        this.serialPool = Executors.newSingleThreadExecutor();
        this.backgroundPool = Executors.newCachedThreadPool();
    }

    /**
     * Stops new work on only the serial and cached pools; tasks already submitted there still run,
     * as ExecutorService.shutdown allows.
     */
    private void shutdownAll() {
        this.serialPool.shutdown();
        this.cachedPool.shutdown();
    }

    private void executeCached(final ExecutableTask task) {
        execute(task, POOL_CACHED);
    }

    //-----------------------------------------------------------------------------------------------------------

    /**
     * Submits a Runnable for execution in the cached pool.
     */
    public final void submit(final Runnable task) {
        // With a delay of zero, Thread.sleep(0) returns at once, so the task runs as soon as a
        // cached thread takes it.
        submitDelayed(task, 0L);
    }

    /**
     * Wraps a Runnable in an ExecutableTask, sets a timestamp, and posts it to the cached background pool.
     */
    public final void postBackground(final Runnable r) {
        if (r == null) return;
        ExecutableTask task = new ExecutableTask() {
            @Override
            public final void doWork() {
                r.run();
            }
        };
        // The stamp is in seconds: for example 5,432 ms divided by 1000 gives 5. intValue keeps
        // only the low 32 bits before the value widens back to long.
        task.setStamp(Long.valueOf(System.currentTimeMillis() / 1000L).intValue());
        execute(task, POOL_BACKGROUND);
    }

    /**
     * Submits a Runnable that sleeps for delayMs (in ms) before running the task.
     */
    public final void submitDelayed(final Runnable task, final long delayMs) {
        if (task == null) return;
        ExecutableTask etask = new ExecutableTask() {
            @Override
            public final void doWork() {
                try {
                    // The sleep holds the pool thread for the whole delay; an interrupt ends the
                    // wait early and the task still runs.
                    Thread.sleep(delayMs);
                } catch (InterruptedException e) {
                    // ignore, still execute
                }
                AppBrandLogger.d("t", "thread-" + getStamp());
                task.run();
            }
        };
        etask.setStamp(Long.valueOf(System.currentTimeMillis() / 1000L).intValue());
        execute(etask, POOL_CACHED);
    }

    /**
     * Executes an ExecutableTask on one of the internal executors based on pool selector.
     */
    public synchronized final void execute(final ExecutableTask task, final int pool) {
        // Selectors 1 to 6 each map to one pool; any other value drops the task without error.
        switch (pool) {
            case POOL_SERIAL:
                serialPool.execute(task);
                break;
            case POOL_CACHED:
                cachedPool.execute(task);
                break;
            case POOL_BACKGROUND:
                backgroundPool.execute(task);
                break;
            case POOL_SINGLE_AUX:
                // Because execute is synchronized, two first calls made at the same time still
                // create only one pool.
                if (auxSerialPool == null) {
                    auxSerialPool = Executors.newSingleThreadExecutor();
                }
                auxSerialPool.execute(task);
                break;
            case POOL_FIXED:
                if (fixedPool == null) {
                    // Capped at five threads; any further tasks wait in the pool's queue.
                    fixedPool = Executors.newFixedThreadPool(5);
                }
                fixedPool.execute(task);
                break;
            case POOL_SINGLE_EXTRA:
                if (extraSerialPool == null) {
                    extraSerialPool = Executors.newSingleThreadExecutor();
                }
                extraSerialPool.execute(task);
                break;
            default:
                // Unknown pool selector – no-op
                break;
        }
    }

    // Singleton accessor/mutator
    public static TaskExecutor getInstance() {
        // The first call creates the instance and later calls return it.
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    /**
     * Replaces the shared instance without shutting down the previous instance's pools.
     */
    public static void setInstance(TaskExecutor inst) {
        instance = inst;
    }
}
