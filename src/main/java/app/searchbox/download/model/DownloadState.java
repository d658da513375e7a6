/*
 * Five constants, whose ordinals run from NOT_START to DOWNLOAD_FAILED.
 */
package app.searchbox.download.model;

public enum DownloadState {
    NOT_START,
    DOWNLOADING,
    DOWNLOAD_PAUSED,
    DOWNLOADED,
    DOWNLOAD_FAILED
}
