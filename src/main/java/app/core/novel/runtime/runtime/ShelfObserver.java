package app.core.novel.runtime.runtime;

import android.content.ContentResolver;

import app.core.novel.task.app.NovelDownloadManager;

/**
 * The shelf tab's hold on the downloads provider: the manager that pauses, resumes and restarts
 * its books' downloads.
 */
public class ShelfObserver {
    public final NovelDownloadManager downloadManager;

    public ShelfObserver(ContentResolver resolver, String packageName) {
        this.downloadManager = new NovelDownloadManager(resolver, packageName);
    }
}
