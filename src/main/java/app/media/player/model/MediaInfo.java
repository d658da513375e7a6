/*
 * Plain mutable holder for the text fields and the image Uri of one media item. It has no
 * behavior.
 */
package app.media.player.model;

import android.net.Uri;

public class MediaInfo {

    public String title;
    public String description;
    public String tag;
    public String url;
    public Uri imageUri;
    public String label;
    public String summary;
    public String source;
    public String author;

}
