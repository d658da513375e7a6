package novel.entity;

import novel.ad.app.AppInfo;

/**
 * What one novel ad shows and plays: style, texts, brand, icon, its video and card, and the app it
 * downloads.
 */
public class AdContent {

    public String style;
    public String title;
    public String brandName;
    public String description;
    public String buttonText;
    public String iconUrl;
    public String packageName;
    public String downloadUrl;
    public String downloadKey;
    public String extInfo;
    public long videoDuration;
    public String videoExt;
    public Video video;
    public Card card;
    public Download download;
    public AppInfo appInfo;

    /** The ad's video and how to play it. */
    public static class Video {
        public String vid;
        public String name;
        public String videoUrl;
        public String posterUrl;
        public String description;
        public String type;
        public String format;
        public String source;
        public String quality;
        public String position;
        public int width;
        public int height;
        public int bitrate;
        public int duration;
        public long fileSize;
    }

    /** The card beside the ad. */
    public static class Card {
        public String title;
        public String text;
        public String imageUrl;
    }

    /** The app the ad downloads. */
    public static class Download {
        public String appKey;
        public String appName;
        public AppInfo appInfo;
        public Extra extra;

        /** The downloaded app's package. */
        public static class Extra {
            public String packageName;
        }
    }
}
