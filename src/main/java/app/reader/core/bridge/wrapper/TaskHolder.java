package app.reader.core.bridge.wrapper;

import app.novel.core.BaseBrowserInterface;
import app.reader.core.api.ReaderController;

/**
 * Keeps the given ReaderController in a public field; null is stored as is.
 */
public class TaskHolder implements BaseBrowserInterface {
    public interface DownloadCallback extends BaseBrowserInterface {

    }

    public TaskHolder(ReaderController downloadEngine) {
        target = downloadEngine;
    }

    public ReaderController target;

}
