package app.core.novel.runtime.shelf;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import novel.shelf.util.NovelShelfUtils;

/**
 * Steps run one after another off the main thread, those added with onUiThread on the main thread;
 * each gets what the one before returned. With serial, the worker steps of chains of the same name
 * queue behind each other.
 */
public class ChainTask {
    public final String name;
    public final boolean serial;
    public final List<TaskStep> steps = new ArrayList<>();
    public final List<Boolean> onUiThread = new ArrayList<>();

    public ChainTask(String name, boolean serial) {
        this.name = name;
        this.serial = serial;
    }

    public ChainTask then(boolean onUiThread, TaskStep step) {
        this.steps.add(step);
        this.onUiThread.add(onUiThread);
        return this;
    }

    public void start() {
        runFrom(0, new TaskData());
    }

    /** Runs the steps from the given one on a worker: serial ones on the name's queue, others on a thread of their own. */
    private void runFrom(final int from, final TaskData data) {
        Runnable chain = new Runnable() {
            @Override
            public void run() {
                runSteps(from, data);
            }
        };
        if (serial) {
            NovelShelfUtils.postSerialTask(chain, name);
        } else {
            new Thread(chain, name).start();
        }
    }

    /**
     * Runs the steps on the calling (worker) thread up to a main-thread step, which is posted; the
     * steps after it go on on a worker once it has run. A step that returns null ends the chain.
     */
    public void runSteps(int from, TaskData data) {
        for (int i = from; i < steps.size() && data != null; i++) {
            final TaskStep step = steps.get(i);
            if (!onUiThread.get(i)) {
                data = step.run(data);
                continue;
            }
            final TaskData arg = data;
            final int next = i + 1;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    TaskData result = step.run(arg);
                    if (next < steps.size() && result != null) {
                        runFrom(next, result);
                    }
                }
            });
            return;
        }
    }
}
