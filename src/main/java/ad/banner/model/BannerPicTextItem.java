package ad.banner.model;

/** A picture-and-text banner: the picture, its text and the command a tap opens. */
public class BannerPicTextItem extends BannerItem {
    public String picUrl;
    public String text;
    public String androidCmd;
}
