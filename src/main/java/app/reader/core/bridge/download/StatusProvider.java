/*
 * Translates a DownloadInfo's download state into the shared UI DownloadStatus enum, mapping each
 * known state to the constant of the same name.
 */
package app.reader.core.bridge.download;

import app.novel.core.BaseBrowserInterface;
import app.core.novel.download.provider.DownloadInfo;
import app.searchbox.download.model.DownloadState;
import shared.sdk.common.ui.status.DownloadStatus;

public class StatusProvider implements BaseBrowserInterface {

    /**
     * Public and mutable, so getStatus reads whatever DownloadInfo is assigned at the moment it is
     * called.
     */
    public DownloadInfo source;

    /**
     * Returns null when source is null. Each of the five known states maps to the like-named UI
     * status, and any other state falls back to NOT_START.
     */
    public DownloadStatus getStatus() {
        DownloadStatus status = DownloadStatus.NOT_START;
        if (source == null) return null;
        if (source.status == DownloadState.NOT_START) {
            status = DownloadStatus.NOT_START;
        } else if (source.status == DownloadState.DOWNLOADING) {
            status = DownloadStatus.DOWNLOADING;
        } else if (source.status == DownloadState.DOWNLOAD_PAUSED) {
            status = DownloadStatus.DOWNLOAD_PAUSED;
        } else if (source.status == DownloadState.DOWNLOADED) {
            status = DownloadStatus.DOWNLOADED;
        } else if (source.status == DownloadState.DOWNLOAD_FAILED) {
            status = DownloadStatus.DOWNLOAD_FAILED;
        }
        return status;
    }

    public StatusProvider(DownloadInfo statusResponse) {
        source = statusResponse;
    }
}
