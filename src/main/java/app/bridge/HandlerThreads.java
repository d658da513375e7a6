package app.bridge;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Registry for background HandlerThreads.
 * [backThread backHandler] and [platformThread] are long-lived threads that
 * ignore quit requests; [threadMap] caches named single-start threads.
 */
public class HandlerThreads {

    /** Long-lived back thread; lazily started. */
    public static volatile HandlerThread backThread;

    /** Long-lived platform thread; lazily started. */
    public static volatile HandlerThread platformThread;

    /** Handler bound to backThread Looper; lazily initialized. */
    public static volatile Handler backHandler;

    /** Registry of named threads. */
    public static HashMap<String, HandlerThread> threadMap;

    static {
        new Handler(Looper.getMainLooper());
        threadMap = new HashMap<>();
    }

    /**
     * Returns a cached named SingleStartHandlerThread, creating and starting
     * it if not present. Entries for dead threads are evicted first.
     *
     * @param threadName  logical name used as the registry key
     * @return HandlerThread  started thread
     */
    public static HandlerThread getThreadByName(String threadName) {
        // A HandlerThread cannot be restarted, so dead entries are dropped first. A name whose
        // thread has finished then gets a fresh thread below.
        for (Iterator<Map.Entry<String, HandlerThread>> it =
                threadMap.entrySet().iterator(); it.hasNext();) {
            if (!it.next().getValue().isAlive()) {
                it.remove();
            }
        }
        HandlerThread t = threadMap.get(threadName);
        if (t == null) {
            // Priority 0 is the Android default thread priority.
            t = new SingleStartHandlerThread(threadName, 0);
            t.start();
            threadMap.put(threadName, t);
        }
        return t;
    }

    /**
     * Returns the singleton back HandlerThread (background priority).
     * The thread and its handler are created on first call.
     *
     * @return HandlerThread  the back thread
     */
    public static HandlerThread getBackThread() {
        // The class lock makes the check and the creation one step, so concurrent first callers
        // get one thread.
        synchronized (HandlerThreads.class) {
            if (backThread == null) {
                // 10 is the Android background thread priority.
                backThread = new QuitlessHandlerThread("platform-back-handler", 10);
                // start() must come before getLooper(). getLooper() waits for a started thread's
                // looper and returns null for a thread that was never started.
                backThread.start();
                // Assigned under the same lock as backThread, so getBackHandler() never sees the
                // thread without its handler.
                backHandler = new Handler(backThread.getLooper());
            }
            return backThread;
        }
    }

    /**
     * Returns the singleton Handler bound to the back HandlerThread Looper.
     * Initializes the back thread on first call if required.
     *
     * @return Handler  back handler
     */
    public static Handler getBackHandler() {
        synchronized (HandlerThreads.class) {
            if (backHandler == null) {
                // Java monitors are reentrant, so this nested call, which takes the same lock,
                // cannot deadlock.
                getBackThread();
            }
            return backHandler;
        }
    }

    /**
     * Returns the singleton platform HandlerThread, started on first call.
     *
     * @return HandlerThread  platform handler thread
     */
    public static HandlerThread getPlatformThread() {
        synchronized (HandlerThreads.class) {
            if (platformThread == null) {
                platformThread = new QuitlessHandlerThread("platform-handler");
                platformThread.start();
                new Handler(platformThread.getLooper());
            }
            return platformThread;
        }
    }

    /**
     * HandlerThread subclass that ignores quit() and quitSafely() calls,
     * keeping its looper alive.
     */
    public static class QuitlessHandlerThread extends SingleStartHandlerThread {

        /** Creates a new QuitlessHandlerThread. */
        public QuitlessHandlerThread(String threadName) {
            super(threadName);
        }

        /** Creates a new QuitlessHandlerThread. */
        public QuitlessHandlerThread(String threadName, int priority) {
            super(threadName, priority);
        }

        /**
         * No-op quit override: calling quit() has no effect.
         *
         * @return boolean  always true (quit ignored)
         */
        @Override
        public boolean quit() {
            // The looper keeps running, but callers are told the quit was accepted.
            return true;
        }

        /**
         * No-op quitSafely() override: calling this has no effect.
         *
         * @return boolean  always true (quit ignored)
         */
        @Override
        public boolean quitSafely() {
            return true;
        }
    }

    /**
     * HandlerThread subclass that silently ignores subsequent start() calls
     * after the first one.
     */
    public static class SingleStartHandlerThread extends HandlerThread {
        /** True once start() has been called at least once. */
        public volatile boolean started = false;

        /** Creates a new SingleStartHandlerThread. */
        public SingleStartHandlerThread(String threadName) {
            super(threadName);
        }

        /** Creates a new SingleStartHandlerThread. */
        public SingleStartHandlerThread(String threadName, int priority) {
            super(threadName, priority);
        }

        /**
         * Starts the underlying thread only if it has not been started before.
         * Subsequent calls are silently no-ops.
         */
        @Override
        public synchronized void start() {
            // A second Thread.start() throws IllegalThreadStateException. This flag turns repeat
            // calls into no-ops.
            if (started) {
                return;
            }
            started = true;
            super.start();
        }
    }
}
