/*
 * Holds the one eagerly created DownloadManager that DownloadManager.getInstance returns.
 */
package download.config;

public abstract class DownloadModule {
    public static final DownloadManager instance = new DownloadManager(null);
}
