package lib.novel.common.pay.model;

import org.json.JSONObject;

import app.promo.model.ChapterInfo;
import app.promo.model.DiscountInfo;


/**
 * The price of the chapters chosen for download, as the novel server's buy endpoint answers it
 * (BuyPriceTask parses it, the download list shows it).
 */
public class PriceInfo {
    public Detail detail;
    public int balance;
    public int remainChapterCount;
    public int maxPayChapterCount;
    public int chargeBeans;
    public String needPayText;
    public String cashbackIconDoc;
    /** The reader's membership as the buy answer states it ("vip_info"); null when none came. */
    public VipInfo vipInfo;

    /** The membership part of the buy answer: whether the reader is a VIP ("is_vip", 1 = VIP). */
    public static class VipInfo {
        public boolean isVip;

        public VipInfo(JSONObject object) {
            isVip = object.optInt("is_vip") == 1;
        }
    }

    /**
     * One price: the amount to pay and the discount offer, if any (the same "discount" object a
     * chapter's buy info carries, read by ChapterInfo.parseBuyInfo).
     */
    public static class Detail {
        public int price;
        public DiscountInfo discount;

        public Detail(String json) {
            JSONObject object;
            try {
                object = new JSONObject(json);
            } catch (Exception e) {
                object = new JSONObject();
            }
            price = object.optInt("price");
            ChapterInfo.BuyInfo buyInfo = object.has("discount") ? ChapterInfo.parseBuyInfo(object.toString()) : null;
            discount = buyInfo == null ? null : buyInfo.discount;
        }
    }
}
