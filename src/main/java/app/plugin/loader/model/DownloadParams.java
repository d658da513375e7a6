package app.plugin.loader.model;

/**
 * Parameters of a plugin download; listener is told about the download and is null when no one
 * waits for it.
 */
public class DownloadParams {
    public Object listener;
}
