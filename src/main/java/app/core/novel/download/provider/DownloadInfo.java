package app.core.novel.download.provider;

import android.net.Uri;

import app.searchbox.download.model.DownloadState;

/**
 * What is known of one download of the download provider, by its row's uri: its state, the bytes
 * so far and out of how many, and the speed last measured (bytes a second).
 */
public class DownloadInfo {
    public final Uri uri;
    public DownloadState status = DownloadState.NOT_START;
    public long bytes;
    public long totalBytes = -1;
    public long speed;

    public DownloadInfo(Uri uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        return "DownloadInfo(" + uri + ", " + status + ", " + bytes + "/" + totalBytes + ", " + speed + " B/s)";
    }
}
