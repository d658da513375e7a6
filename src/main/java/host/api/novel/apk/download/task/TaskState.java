package host.api.novel.apk.download.task;

/**
 * State of an apk download task. NovelDownloadTask maps it onto DownloadState by position, so the
 * order must stay as it is.
 */
public enum TaskState {
    NOT_START,
    DOWNLOADING,
    PAUSED,
    DOWNLOADED,
    FAILED
}
