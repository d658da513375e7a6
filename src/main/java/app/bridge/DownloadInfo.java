/*
 * Mutable record of a URL, file path, version, update time and size; the Long fields stay null
 * until assigned.
 */
package app.bridge;

public class DownloadInfo {
    public String url;
    public String filePath;
    public String version;
    public Long updateTime;
    public Long size;
}
