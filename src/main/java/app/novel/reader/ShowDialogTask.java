package app.novel.reader;

import android.app.Activity;

import app.novel.reader.DownloadTask;

/**
 * Runnable that keeps the activity, a DownloadTask and the ActivityBrowserInterface owner in final
 * fields set at construction.
 */
public final class ShowDialogTask implements Runnable {
    public final Activity activity;
    public final ActivityBrowserInterface owner;
    public final DownloadTask handler;

    public ShowDialogTask(Activity activity, DownloadTask task, ActivityBrowserInterface owner) {
        this.activity = activity;
        this.handler = task;
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
