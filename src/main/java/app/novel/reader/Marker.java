/*
 * Empty abstract type; the DownloadState constructor accepts one and ignores it.
 */
package app.novel.reader;

public abstract class Marker {
}
