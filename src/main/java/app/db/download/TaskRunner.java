/*
 * Runs one SqliteTransaction on the helper's writable database and then, only if the task's
 * succeeded flag is set, runs the optional callback on the same thread.
 */
package app.db.download;

/**
 * 功能描述: 在可写数据库上执行任务，成功时通过callback回调通知
 */
public class TaskRunner implements Runnable {
    public final SearchBoxDownloadDao dbHelper;
    public final SqliteTransaction task;

    public final Task callback;

    public TaskRunner(SearchBoxDownloadDao dbHelper, SqliteTransaction task, Task callback) {

        this.dbHelper = dbHelper;
        this.task = task;
        this.callback = callback;
    }

    @Override
    public void run() {

        // The writable database is requested on each run, so this must not run where opening a
        // database is disallowed.
        task.runInTransaction(dbHelper.helper.getWritableDatabase());
        if (task.succeeded) {
            // Callback is optional; a null callback just skips reporting.
            if (callback != null) {
                callback.run();
            }
        }
    }
}
