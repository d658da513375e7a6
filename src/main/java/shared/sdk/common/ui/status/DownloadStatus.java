package shared.sdk.common.ui.status;

/**
 * A download's status as the download views show it (StatusProvider maps the provider's states
 * onto it, name for name).
 */
public enum DownloadStatus {
    NOT_START,
    DOWNLOADING,
    DOWNLOAD_PAUSED,
    DOWNLOADED,
    DOWNLOAD_FAILED
}
