/*
 * Task whose run does nothing; the manager argument is not kept.
 */
package app.db.download;

/**
 * 空任务
 */
public class EmptyTask implements Task {
    public EmptyTask(SearchBoxDownloadDao manager) {}

    @Override
    public void run() {
    }
}
