package app.model2;

import java.util.List;

import app.promo.model.BannerInfo;
import app.promo.model.DiscountInfo;
import app.promo.model.TextFields;

/**
 * The multi-chapter purchase offer the pay panel shows: the preset chapter counts, the most chapters
 * that can be bought, the reader's bean balance, the coupon and total-price texts, and the vip banner.
 */
public class MutiBuyInfo {
    public List<ChapterItem> chapters;
    public int maxCount;
    public int maxSelectCount;
    public int balanceBeans;
    public String couponText;
    public String totalPriceText;
    public BannerInfo banner;

    /**
     * One preset row: its label and tag, how many chapters it buys, whether the balance covers it
     * (affordable 1), the beans still to recharge, the pay button's label, its discount and its cell
     * tag (text1 day icon, text2 night colour, text3 night icon, text4 text, text5 day colour).
     */
    public static class ChapterItem {
        public int index;
        public int type;
        public String text;
        public String tagText;
        public int count;
        public int affordable;
        public int rechargeBeans;
        public String buttonText;
        public DiscountInfo discountInfo;
        public TextFields textFields;
    }
}
