// Stand-in for the download library's status of a download as its UI shows it (outside code).
package shared.sdk.common.ui.status;

public enum DownloadStatus {
    NOT_START,
    DOWNLOADING,
    DOWNLOAD_PAUSED,
    DOWNLOADED,
    DOWNLOAD_FAILED
}
