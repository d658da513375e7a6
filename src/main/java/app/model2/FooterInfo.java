package app.model2;

import app.promo.model.DiscountInfo;

/**
 * The price of a chapter count the reader typed in the pay panel: the count asked and the count
 * paid for, the row it maps to, whether the balance covers it (affordable 1), the beans still to
 * recharge, the pay button's label, its discount and its tag.
 */
public class FooterInfo {
    public int chapterCount;
    public int payCount;
    public int chapterIndex;
    public int buyType;
    public int affordable;
    public int rechargeBeans;
    public String buttonText;
    public DiscountInfo discountInfo;
    public FooterTag tagInfo;

    /** The tag beside the custom row: its text, and its colour and icon by day and by night. */
    public static class FooterTag {
        public String text;
        public String dayColor;
        public String dayIcon;
        public String nightColor;
        public String nightIcon;
    }
}
