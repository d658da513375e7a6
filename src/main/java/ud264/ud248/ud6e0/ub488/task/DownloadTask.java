package ud264.ud248.ud6e0.ub488.task;

import java.util.ArrayList;

import app.novel.core.BaseBrowserInterface;

/**
 * Holds a task's name and url as plain public fields; both stay null until a caller assigns them.
 */
public class DownloadTask implements BaseBrowserInterface {

    public String name;
    public String url;

    public DownloadTask() {
        // Both lists are created and immediately discarded.
        new ArrayList<>();
        new ArrayList<>();
    }

}
