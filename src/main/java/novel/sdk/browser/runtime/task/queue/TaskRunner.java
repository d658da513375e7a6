package novel.sdk.browser.runtime.task.queue;

import java.util.ArrayList;
import java.util.List;

/**
 * The light browser's queue of tasks waiting for a page to finish; flush runs and empties it.
 */
public class TaskRunner {
    private static final TaskRunner INSTANCE = new TaskRunner();

    public final List<Runnable> tasks = new ArrayList<>();

    public static TaskRunner getInstance() {
        return INSTANCE;
    }

    public void flush() {
        List<Runnable> pending;
        synchronized (tasks) {
            pending = new ArrayList<>(tasks);
            tasks.clear();
        }
        for (Runnable task : pending) {
            task.run();
        }
    }
}
