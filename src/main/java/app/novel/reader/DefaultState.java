/*
 * Holds one shared DownloadState, built with a null Marker, as a default value.
 */
package app.novel.reader;

public abstract class DefaultState {
    public static final DownloadState DEFAULT = new DownloadState(null);
}
