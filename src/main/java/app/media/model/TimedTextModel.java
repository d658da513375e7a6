/*
 * Holds display strings for a timed-text item, but the getters cross fields. getTitle and getAlbum
 * swap title and album, getSubtitle reads artist, and getArtistName reads subtitle.
 */
package app.media.model;

public class TimedTextModel {
    public String url;
    public String title;
    public String subtitle;
    public String cover;
    public String tag;
    public String artist;
    public String album;
    public int rank;


    public String getTitle() {
        return album;
    }

    public String getSubtitle() {
        return artist;
    }

    public String getCover() {
        return cover;
    }

    public String getAlbum() {
        return title;
    }

    public String getArtistName() {
        return subtitle;
    }

    public String getUrl() {
        return url;
    }
}
