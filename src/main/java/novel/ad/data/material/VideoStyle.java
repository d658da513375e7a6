package novel.ad.data.material;

/** The video of an ad: its duration in seconds, as the server sends it, and its orientation. */
public class VideoStyle {

    public String duration;
    public int orientation;
}
