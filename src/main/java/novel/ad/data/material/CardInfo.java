package novel.ad.data.material;

/** The card shown beside an ad: title, text and image. */
public class CardInfo {

    public String title;
    public String text;
    public String imageUrl;
}
