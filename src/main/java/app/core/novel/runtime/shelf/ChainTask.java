package app.core.novel.runtime.shelf;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import novel.shelf.util.NovelShelfUtils;

/**
 * Steps run one after another off the main thread, those added with onUiThread on the main thread;
 * each gets what the one before returned. With serial, chains of the same name queue behind each
 * other.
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
        Runnable chain = new Runnable() {
            @Override
            public void run() {
                runSteps();
            }
        };
        if (serial) {
            NovelShelfUtils.postSerialTask(chain, name);
        } else {
            new Thread(chain, name).start();
        }
    }

    /** Runs the steps on the calling (worker) thread, waiting for each main-thread step to finish. */
    public void runSteps() {
        TaskData data = new TaskData();
        Handler main = new Handler(Looper.getMainLooper());
        for (int i = 0; i < steps.size() && data != null; i++) {
            final TaskStep step = steps.get(i);
            if (!onUiThread.get(i)) {
                data = step.run(data);
                continue;
            }
            final TaskData arg = data;
            final TaskData[] result = new TaskData[1];
            final Object lock = new Object();
            final boolean[] done = new boolean[1];
            main.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        result[0] = step.run(arg);
                    } finally {
                        synchronized (lock) {
                            done[0] = true;
                            lock.notifyAll();
                        }
                    }
                }
            });
            synchronized (lock) {
                while (!done[0]) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
            data = result[0];
        }
    }
}
