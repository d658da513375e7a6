/*
 * Action callback bound to one task and one id: a successful result passes that id, in a
 * one-element array, to DownloadController.cancelTasks, and a failed result does nothing.
 */
package download.observer;

import app.core.novel.download.callback.ActionCallback;

public class CompletionCallback implements ActionCallback {
    public final DownloadController task;
    public final long id;

    @Override
    public void onResult(boolean success) {
        if (success) {
            //任务完成后移除
            DownloadController.cancelTasks(task,new long[]{id});
        }
    }

    public CompletionCallback(DownloadController task, long id) {
        this.task = task;
        this.id = id;
    }
}
