/*
 * Work posted by DownloadObserver.onChange. It first asks the observer's manager to refresh the
 * observed DownloadInfo, then posts a DownloadChangeNotifier to compare that info and report it.
 */
package download.observer;

import app.common.util.CursorCloser;

public class QueryDownloadTask implements Runnable {
    public final DownloadObserver observer;

    @Override
    public void run() {
        this.observer.manager.onDownloadChanged(this.observer.download);
        CursorCloser.postRunnable(new DownloadChangeNotifier(this));
    }

    public QueryDownloadTask(DownloadObserver downloadObserver) {
        this.observer = downloadObserver;
    }
}
