package app.plugin.loader.model;

/**
 * A plugin download task: the plugin's entry class and the parameters it was started with.
 */
public class DownloadTaskInfo {
    public String className;
    public DownloadParams params;
}
