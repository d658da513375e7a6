/*
 * Empty abstract base type whose instances the DownloadManager constructor accepts.
 */
package download.config;

public abstract class DownloadBase {
}
