package app.novel.sdk.apk.download.model;

import app.reader.core.data.model.params.DownloadTaskInfo;
import host.api.novel.apk.download.info.DownloadInfo;

/**
 * What the detail page tells the apk downloader about one app: its texts, its package and the
 * download state it shares with the registry.
 */
public class DownloadParams extends DownloadTaskInfo {
    public String description;
    public String title;
    public String label;
    public String packageName;
    public String tag;
    public DownloadInfo downloadInfo;
    /** True when the item named no package (source empty). */
    public boolean sourceEmpty;

    /**
     * The key the download is registered under in DownloadInfoRegistry: the package name, so one
     * app has one download whichever page starts it. Null when no package is known.
     */
    public String getKey() {
        return packageName;
    }
}
