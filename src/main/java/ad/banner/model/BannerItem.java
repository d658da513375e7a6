package ad.banner.model;

/**
 * One bottom banner of the reader. typeDetail names its kind ("afd", "banner_pic", "banner_pic_text",
 * "banner_baidu"); downloadBeyondDays keeps it from being replaced by the finished-download reminder.
 */
public class BannerItem {
    public String typeDetail;
    public boolean downloadBeyondDays;
}
