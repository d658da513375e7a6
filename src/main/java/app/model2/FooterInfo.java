package app.model2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.promo.model.ChapterInfo;
import app.promo.model.DiscountInfo;

/**
 * The price of a chapter count the reader typed in the pay panel: the count asked, its price in
 * beans (payCount), whether the balance covers it (affordable 1), the beans still to recharge, the
 * pay button's label, its discount and its tag.
 */
public class FooterInfo {
    public int chapterCount;
    public int payCount;
    public int affordable;
    public int rechargeBeans;
    public String buttonText;
    public DiscountInfo discountInfo;
    public FooterTag tagInfo;
    /** The line telling what the discount saves. */
    public String saveMoneyText;

    /**
     * The "discount" object of a buy reply, read as a chapter's buy info reads it
     * (ChapterInfo.parseBuyInfo); null when it is empty or cannot be read.
     */
    public static DiscountInfo parseDiscount(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            ChapterInfo.BuyInfo info = ChapterInfo.parseBuyInfo(new JSONObject().put("discount", json).toString());
            return info == null ? null : info.discount;
        } catch (JSONException e) {
            return null;
        }
    }

    /** The "tag_info" object (the tag keys the bean products use too); null when empty or unreadable. */
    public static FooterTag parseTagInfo(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            FooterTag tag = new FooterTag();
            tag.text = object.optString("tag_text");
            tag.dayColor = object.optString("tag_font_color");
            tag.dayIcon = object.optString("tag_image");
            tag.nightColor = object.optString("tag_font_color_night");
            tag.nightIcon = object.optString("tag_image_night");
            return tag;
        } catch (JSONException e) {
            return null;
        }
    }

    /** The tag beside the custom row: its text, and its colour and icon by day and by night. */
    public static class FooterTag {
        public String text;
        public String dayColor;
        public String dayIcon;
        public String nightColor;
        public String nightIcon;
    }
}
