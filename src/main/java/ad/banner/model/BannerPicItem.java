package ad.banner.model;

/** A picture banner: the picture and the command a tap opens. */
public class BannerPicItem extends BannerItem {
    public String picUrl;
    public String androidCmd;
}
