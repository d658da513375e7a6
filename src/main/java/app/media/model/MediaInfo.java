/*
 * Plain holder for a media item's duration, size, type, file path, descriptive tags and Android
 * content Uri, with no behaviour.
 */
package app.media.model;

import android.net.Uri;

public class MediaInfo {
    public int duration;
    public int size;

    public String mimeType;
    public String path;
    public String name;

    public String artist;
    public String album;
    public String author;

    public Uri uri;
}
