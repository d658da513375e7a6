package novel.ad.data.material;

/** The video of an ad: its duration in seconds as the server sends it, its address and orientation. */
public class VideoStyle {

    public String duration;
    public String videoUrl;
    public int orientation;
}
