package app.novel.model;

import java.io.Serializable;

/**
 * The shelf's pay popup (shelfget payPopUp): texts, up to three book covers and the VIP link
 * the economic tips dialog shows. Handed to the dialog in a Bundle, so it is Serializable.
 */
public class BookshelfEconomicData implements Serializable {
    public String titleText;
    public String descText;
    public String actionText;
    /** The popup's vipCmd: opened by the action button. */
    public String vipUrl;
    public String image1Url;
    public String image2Url;
    public String image3Url;
    /** How many books the popup counts; above 3 a fourth placeholder shows. */
    public int imageCount;
    /** The user is already VIP, so the popup is not shown. */
    public boolean isVip;
    /** isCleanY: the server asks to reset the shown count. */
    public boolean cleanY;
}
