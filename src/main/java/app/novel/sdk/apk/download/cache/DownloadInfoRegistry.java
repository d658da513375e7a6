package app.novel.sdk.apk.download.cache;

import java.util.concurrent.ConcurrentHashMap;

import host.api.novel.apk.download.info.DownloadInfo;

/**
 * The apk downloads known to the process, by DownloadParams.getKey().
 */
public class DownloadInfoRegistry {
    public static final DownloadInfoRegistry instance = new DownloadInfoRegistry();

    private final ConcurrentHashMap<String, DownloadInfo> infos = new ConcurrentHashMap<>();

    /** The download registered under key, or null (also for a null key). */
    public DownloadInfo find(String key) {
        return key == null ? null : infos.get(key);
    }
}
