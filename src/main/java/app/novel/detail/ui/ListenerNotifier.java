/*
 * Runnable that passes one state and progress value to each non-null listener of its owning task.
 */
package app.novel.detail.ui;

import host.api.novel.ad.model.card.download.DownloadListener;

import java.util.List;

public class ListenerNotifier implements Runnable {
    public final NovelDownloadTask owner;
    public final DownloadListener.State state;
    public final int progress;

    public ListenerNotifier(NovelDownloadTask novelDownloadTask, DownloadListener.State state, int i) {
        this.owner = novelDownloadTask;
        this.state = state;
        this.progress = i;
    }

    @Override 
    public void run() {
        // The owner's list is read when this runs, not when the notifier was made, so listeners
        // added in between are notified too.
        List<DownloadListener> list = this.owner.listeners;
        if (list != null && !list.isEmpty()) {
            for (DownloadListener downloadListener : this.owner.listeners) {
                if (downloadListener != null) {
                    downloadListener.onStateChanged(this.state, this.progress);
                }
            }
        }
    }
}
