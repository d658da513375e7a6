package app.model2;

import java.util.List;

import org.json.JSONObject;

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
     * One preset row: its label and tag, how many chapters it buys (index, what the pay button
     * buys), whether it is bought at once (type 1) or after a recharge, its price in beans (count),
     * whether the balance covers it (affordable 1), the beans still to recharge, the pay button's
     * label, its discount and its cell tag (text1 day icon, text2 night colour, text3 night icon,
     * text4 text, text5 day colour).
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

        /** One entry of the buy check's chapter_detail.detail list (NovelBuyTask). */
        public ChapterItem(JSONObject item) {
            index = item.optInt("chapter_count");
            type = item.optInt("type");
            text = item.optString("text");
            count = item.optInt("need_pay_charge_beans");
            affordable = item.optInt("affordable");
            rechargeBeans = item.optInt("short_of_beans");
            buttonText = item.optString("buy_btn_text");
            discountInfo = FooterInfo.parseDiscount(item.optString("discount"));
            FooterInfo.FooterTag tag = FooterInfo.parseTagInfo(item.optString("tag_info"));
            if (tag != null) {
                tagText = tag.text;
                textFields = new TextFields();
                textFields.text1 = tag.dayIcon;
                textFields.text2 = tag.nightColor;
                textFields.text3 = tag.nightIcon;
                textFields.text4 = tag.text;
                textFields.text5 = tag.dayColor;
            }
        }
    }
}
