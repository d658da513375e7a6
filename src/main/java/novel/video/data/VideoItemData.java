package novel.video.data;

/** Details of one video in a playlist. */
public class VideoItemData {
    public String name;
    public String quality;
    public String source;
    public String duration;

    public void setName(String name) {
        this.name = name;
    }

    public String getDuration() {
        return duration;
    }
}
