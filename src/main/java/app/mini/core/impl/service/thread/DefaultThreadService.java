package app.mini.core.impl.service.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.mini.core.api.service.thread.ThreadService;

/**
 * Runs each task on a shared pool of background threads.
 */
public class DefaultThreadService implements ThreadService {

    private final ExecutorService executor = Executors.newCachedThreadPool();

    @Override
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
