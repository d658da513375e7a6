/*
 * Delivers a FileTask outcome: a result is dispatched, while a null result reports error -1 to the
 * task's listener if one is set.
 */
package app.bridge;

public class FileCallbackTask implements Runnable {

    public final FileTask owner;
    public final FileResult result;

    public FileCallbackTask(FileTask task, FileResult result) {
        owner = task;
        this.result = result;
    }

    @Override
    public void run() {
        if (result != null) {
            FileTask.dispatchResult(owner, result);
        } else if (FileTask.getListener(owner) != null) {
            FileTask.getListener(owner).onError(-1, "invalid file!");
        }
        // Released on both paths, after delivery.
        owner.release();
    }
}
