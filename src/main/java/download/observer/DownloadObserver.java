package download.observer;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;

import app.core.novel.download.provider.DownloadInfo;
import app.reader.core.bridge.download.ProviderRequest;
import novel.shelf.util.NovelShelfUtils;
import app.searchbox.download.model.DownloadState;

public class DownloadObserver extends ContentObserver {
    public final BookDirectory manager;
    // Those items hold the state of the current download. They are used to detect changes and
    // to compute the download speed.
    public long lastBytes = 0;
    public long lastTime = 0;
    public DownloadState lastStatus = DownloadState.NOT_START;

    public DownloadInfo download;
    public HashSet<ProviderRequest> listeners;

    /**
     * Watching a specific download.
     *
     * @param downloadUri the download we are watching.
     */
    public DownloadObserver(BookDirectory downloadManagerExt, Uri downloadUri) {
        // Change callbacks arrive on the main thread.
        super(new Handler(Looper.getMainLooper()));
        this.listeners = new HashSet<>();
        this.manager = downloadManagerExt;
        this.download = new DownloadInfo(downloadUri);
        if (BookDirectory.DEBUG) {
            Log.w("DownloadManagerExt", "new DownloadObserver(" + downloadUri + ")");
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // The query work is posted as a serial task, so changes are handled in order.
        NovelShelfUtils.postSerialTask(new QueryDownloadTask(this), "queryDownloadData");
    }

    /**
     * The set ignores a request that is already registered. In that case the method returns false.
     */
    public synchronized boolean addListener(ProviderRequest request) {
        return listeners.add(request);
    }
}
