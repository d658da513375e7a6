package app.reader.core.bridge.download;

import app.novel.core.BaseBrowserInterface;
import app.reader.core.download.provider.AppContext;
import app.searchbox.download.model.DownloadState;
import shared.sdk.common.ui.status.DownloadStatus;

/**
 * Maps a DownloadState onto the matching DownloadStatus value of the same name.
 */
public class StatusProvider implements BaseBrowserInterface {

    public AppContext source;

    public DownloadStatus getStatus() {
        DownloadStatus status = DownloadStatus.NOT_START;
        // A missing source gives null, not NOT_START, so callers have to tell "no source" apart
        // from "not started".
        if (source == null) return null;
        if (source.state == DownloadState.NOT_START) {
            status = DownloadStatus.NOT_START;
        } else if (source.state == DownloadState.DOWNLOADING) {
            status = DownloadStatus.DOWNLOADING;
        } else if (source.state == DownloadState.DOWNLOAD_PAUSED) {
            status = DownloadStatus.DOWNLOAD_PAUSED;
        } else if (source.state == DownloadState.DOWNLOADED) {
            status = DownloadStatus.DOWNLOADED;
        } else if (source.state == DownloadState.DOWNLOAD_FAILED) {
            status = DownloadStatus.DOWNLOAD_FAILED;
        }
        return status;
    }

    public StatusProvider(AppContext statusResponse) {
        source = statusResponse;
    }
}
