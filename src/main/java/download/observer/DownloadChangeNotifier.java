/*
 * Reports a change in the observed download to its listeners once QueryDownloadTask has refreshed
 * the DownloadInfo. It compares the info's status and byte count with the values the observer
 * saved at the last report. When either differs, it computes the speed and writes the new status,
 * bytes and time back onto the observer. It then calls every registered listener with a fresh
 * StatusProvider and that listener's key. Those saved values are the state it shares with the
 * observer, so each run measures speed from the previous report.
 */
package download.observer;

import android.util.Log;

import com.baidu.searchbox.discovery.novel.video.view.NovelDownloadButton;

import app.base.util.log.Logger;
import app.core.novel.download.provider.DownloadInfo;
import app.reader.core.bridge.download.ProviderCallback;
import app.reader.core.bridge.download.ProviderRequest;
import app.reader.core.bridge.download.StatusProvider;
import app.searchbox.download.model.DownloadState;

public class DownloadChangeNotifier implements Runnable {
    public final QueryDownloadTask task;

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        // Nothing happens when neither the status nor the byte count has moved, so change
        // notifications that bring no progress reach no listener.
        if (this.task.observer.lastStatus != this.task.observer.download.status || this.task.observer.lastBytes != this.task.observer.download.bytes) {
            // A run in the same millisecond as the last report is skipped, which keeps the divisor
            // in the speed formula from being zero.
            if (this.task.observer.lastTime != now) {
                DownloadInfo downloadInfo = this.task.observer.download;
                // Gives bytes per second: 50,000 new bytes over 500 ms give 50,000 * 1000 / 500 =
                // 100,000, and any status other than DOWNLOADING reports 0.
                long speed = (this.task.observer.download.status == DownloadState.DOWNLOADING) ? ((this.task.observer.download.bytes - this.task.observer.lastBytes) * 1000) / (now - this.task.observer.lastTime) : 0;
                downloadInfo.speed = speed;
                if (BookDirectory.DEBUG) {
                    Log.i("DownloadManagerExt", Logger.begin("DownloadObserver.onChange(").append(this.task.observer.download).append(")").toString());
                }
                // Moves the baseline to this report, so the next run compares against it and
                // measures its speed from it.
                this.task.observer.lastBytes = this.task.observer.download.bytes;
                this.task.observer.lastStatus = this.task.observer.download.status;
                this.task.observer.lastTime = now;
                synchronized (this) {
                    int count = this.task.observer.listeners.size();
                    ProviderRequest[] providerRequest = new ProviderRequest[count];
                    // Copying into an array fixes the listener set for the loop, so the calls
                    // below run over a snapshot.
                    this.task.observer.listeners.toArray(providerRequest);
                    for (int i = 0; i < count; i++) {
                        // Each listener is cast to NovelDownloadButton.StatusCallback, so any
                        // other ProviderCallback type would throw ClassCastException here.
                        ProviderCallback callback = providerRequest[i].listener;
                        ((NovelDownloadButton.StatusCallback) callback).onStatusChanged(this.task.observer.download == null ? null : new StatusProvider(this.task.observer.download), providerRequest[i].key);
                    }
                }
            }
        }
    }

    public DownloadChangeNotifier(QueryDownloadTask queryDownloadTask) {
        this.task = queryDownloadTask;
    }
}
