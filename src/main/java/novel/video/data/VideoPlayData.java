package novel.video.data;

import novel.ad.download.AdDownloadData;
import novel.video.meta.VideoMeta;

/** What the player needs to play a video series: address, poster, style and the item now playing. */
public class VideoPlayData {
    public String videoUrl;
    public String posterUrl;
    public String adStyle;
    public int playMode;
    public VideoMeta videoMeta;
    public String category;
    public AdDownloadData downloadData;
    public VideoItemData itemData;

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setAdStyle(String adStyle) {
        this.adStyle = adStyle;
    }

    public VideoItemData getItemData() {
        return itemData;
    }
}
