package app.reader.core.bridge.wrapper;

import app.novel.core.BaseBrowserInterface;
import app.core.task.presenter.PresenterHandle;
import app.reader.core.data.model.params.DownloadTaskInfo;

/**
 * Keeps the given download button presenter in a public field; null is stored as is.
 */
public class TaskHolder implements BaseBrowserInterface {
    public interface DownloadCallback extends BaseBrowserInterface {

    }

    public TaskHolder(PresenterHandle<DownloadTaskInfo> downloadEngine) {
        target = downloadEngine;
    }

    public PresenterHandle<DownloadTaskInfo> target;

}
