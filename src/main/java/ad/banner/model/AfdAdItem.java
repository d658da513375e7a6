package ad.banner.model;

import java.util.List;

/**
 * An afd (ad server) banner: its template, texts, picture or video, landing commands, monitor urls
 * and, for download templates, the app to download (operate).
 */
public class AfdAdItem extends BannerItem {
    public String tplName;
    public String adId;
    public String title;
    public String brandName;
    public String brandUrl;
    public String imageUrl;
    public String deeplinkCmd;
    public String jumpUrl;
    public String lpRealUrl;
    public int prefetchUpload;
    public List<String> monitorShowUrls;
    public List<String> monitorClickUrls;
    public BannerOperate operate;
    public VideoInfo videoInfo;

    /** The video of a video template: its poster and the command that plays it. */
    public static class VideoInfo {
        public String posterImage;
        public String videoCmd;
    }
}
