package novel.video.meta;

/** Size and length of a video, as the ad's video data gives them. */
public class VideoMeta {
    public String type;
    public int duration;
    public int width;
}
