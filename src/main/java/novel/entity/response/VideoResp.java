/*
 * Plain holder for an ad's video fields as the server sends them; vid is a long here, while the
 * content model's Video keeps vid as a String.
 */
package novel.entity.response;

/** The video of an ad in the server's answer. */
public class VideoResp {

    public long vid;
    public String videoUrl;
    public String posterUrl;
    public String description;
    public String type;
    public String format;
    public String source;
    public String quality;
    public String position;
    public String downloadUrl;
    public String ext;
    public int width;
    public int height;
    public int bitrate;
    public int duration;
    public long fileSize;
}
