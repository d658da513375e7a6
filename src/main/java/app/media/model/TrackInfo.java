package app.media.model;

/**
 * A book shown as a track card: what a reader scheme is opened with (NovelShelfUtil.openReaderScheme
 * reads title as author, cover as image, tag, album as book name, subtitle as cid, rank as free,
 * artist as gid and url as update time).
 */
public class TrackInfo {
    public String title;
    public String cover;
    public String tag;
    public String album;
    public String subtitle;
    public int rank;
    public String artist;
    public String url;
}
