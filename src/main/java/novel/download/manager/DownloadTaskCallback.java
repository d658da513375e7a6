package novel.download.manager;

/**
 * What a chapter download reports back (DownloadCallbackAdapter hands the transfer events on):
 * progress, the start (reported as a pause of the waiting state) and the end with the task name.
 */
public interface DownloadTaskCallback {
    void onDownloadProgress();

    void onDownloadPause();

    void onDownloadTaskEnd(String name, boolean success);
}
