package app.plugin.loader.model;

/**
 * A plugin's download task: the plugin's entry class and the download's parameters.
 */
public class DownloadTaskInfo {
    public String className;
    public DownloadParams params;

    public DownloadTaskInfo(String className, DownloadParams params) {
        this.className = className;
        this.params = params;
    }
}
