package app.plugin.loader.model;

/**
 * Parameters of one plugin download; listener is told about its progress (null: nobody listens).
 */
public class DownloadParams {
    public Object listener;
}
