/*
 * Runs the added TaskActions in order on one new thread named after the chain, handing each step
 * the TaskContext that the steps before it produced. A step marked for the UI thread is posted to
 * the main looper, and the chain's thread waits for it to finish before going on.
 */
package app.reader.novel.framework.task;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** Steps run one after another off the caller's thread; steps added with uiThread true run on the main thread. */
public class TaskChain {
    private final String name;
    private final List<TaskAction> actions = new ArrayList<>();
    /**
     * Kept in step with actions: entry i tells whether action i runs on the main thread.
     */
    private final List<Boolean> onUiThread = new ArrayList<>();

    public TaskChain(String name) {
        this.name = name;
    }

    public TaskChain then(boolean uiThread, TaskAction action) {
        actions.add(action);
        onUiThread.add(uiThread);
        return this;
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                runSteps();
            }
        }, name).start();
    }

    private void runSteps() {
        TaskContext ctx = new TaskContext();
        for (int i = 0; i < actions.size(); i++) {
            TaskContext next = onUiThread.get(i) ? runOnMain(actions.get(i), ctx) : actions.get(i).execute(ctx);
            // With a null return the chain keeps the current context, so a step that only reads
            // values can return null.
            if (next != null) {
                ctx = next;
            }
        }
    }

    private static TaskContext runOnMain(final TaskAction action, final TaskContext ctx) {
        final TaskContext[] result = new TaskContext[1];
        final CountDownLatch done = new CountDownLatch(1);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    result[0] = action.execute(ctx);
                } finally {
                    done.countDown();
                }
            }
        });
        try {
            // An interrupt ends the wait early with result[0] still null, so the chain keeps its
            // old context while the posted step may still run later.
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return result[0];
    }
}
