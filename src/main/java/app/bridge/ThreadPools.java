/*
 * Exposes shared task executors and five PoolKind constants, each an instance of its own empty
 * class, so they differ only by type. Each scheduler getter returns a singleton held in its own
 * holder class. The JVM initialises that class, and creates the scheduler, only on first access.
 * The io, main and background schedulers forward tasks to executors taken from ExecutorFactory.
 * The direct getter runs a task on the calling thread, and the serial getter hands it to
 * ThreadHelper.runOnMain.
 */
package app.bridge;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;

public class ThreadPools {
    public static final PoolKind cpuPool = new CpuPoolKind();
    public static final PoolKind ioPool = new DiskPoolKind();
    public static final PoolKind netPool = new NetPoolKind();
    public static final PoolKind backgroundPool = new UiPoolKind();
    public static final PoolKind timerPool = new TimerPoolKind();

    public static class IoScheduler implements TaskExecutor {
        /**
         * The executor is taken once, when the IoScheduler is constructed, and then reused for
         * every task.
         */
        public ExecutorService executor = ExecutorFactory.getIoExecutor();

        @Override
        public void execute(Runnable command) {
            executor.execute(command);
        }
    }

    public static class DirectScheduler implements TaskExecutor {
        @Override
        public void execute(@NonNull Runnable command) {
            // Every task goes through ThreadHelper.runOnMain. This class backs getSerialScheduler,
            // not getDirectScheduler.
            ThreadHelper.runOnMain(command);
        }
    }

    public static class MainScheduler implements TaskExecutor {
        public ExecutorService executor = ExecutorFactory.getMainExecutor();

        @Override
        public void execute(Runnable command) {
            executor.execute(command);
        }
    }

    public static class BackgroundScheduler implements TaskExecutor {
        public ExecutorService executor = ExecutorFactory.getBackgroundExecutor();

        @Override
        public void execute(Runnable command) {
            executor.execute(command);
        }
    }

    public static class InlineScheduler implements TaskExecutor {
        @Override
        public void execute(Runnable command) {
            // Runs the command synchronously, so any exception it throws reaches the caller of
            // execute.
            command.run();
        }
    }

    /**
     * Holder idiom: the instance is built during class initialisation, which the JVM performs once
     * and thread-safely on first use.
     */
    public static final class IoHolder {
        public static final TaskExecutor instance = new IoScheduler();
    }

    public static final class MainHolder {
        public static final TaskExecutor instance = new MainScheduler();
    }

    public static final class BackgroundHolder {
        public static final TaskExecutor instance = new BackgroundScheduler();
    }

    public static final class DirectHolder {
        /**
         * Holds an InlineScheduler, so tasks from getDirectScheduler run on the caller's thread.
         */
        public static final TaskExecutor instance = new InlineScheduler();
    }

    /**
     * Direct executor will run task at the calling thread, no more new thread.
     */
    public static TaskExecutor getDirectScheduler() {
        return DirectHolder.instance;
    }


    public static final class SerialHolder {
        /**
         * Holds a DirectScheduler, so the serial getter hands tasks to ThreadHelper.runOnMain.
         */
        public static final TaskExecutor instance = new DirectScheduler();
    }

    public static TaskExecutor getSerialScheduler() {
        return SerialHolder.instance;
    }

    public static TaskExecutor getIoScheduler() {
        return IoHolder.instance;
    }

    public static TaskExecutor getBackgroundScheduler() {
        return BackgroundHolder.instance;
    }

    public static TaskExecutor getMainScheduler() {
        return MainHolder.instance;
    }

    public static class UiPoolKind implements PoolKind {
    }

    public static class CpuPoolKind implements PoolKind {
    }

    public static class NetPoolKind implements PoolKind {
    }

    public static class DiskPoolKind implements PoolKind {
    }

    public static class TimerPoolKind implements PoolKind {
    }
}
