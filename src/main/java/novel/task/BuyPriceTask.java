/*
 * Asks the "buy" endpoint (task id 1521) for price details of chapters of a book, and reads them
 * into a PriceInfo. The cached book info entry for the gid decides between whole-book and
 * per-chapter pricing. buildParams uses it for the "type" field when chapterInfo is positive, and
 * parse uses it to pick which detail key to read. parse walks novel.buy.data and returns null if
 * any level is missing or any step throws.
 */
package novel.task;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import lib.novel.common.pay.model.PriceInfo;
import app.base.util.log.Logger;
import app.novel.net.callback.BaseTask;
import app.novel.net.callback.JsonResult;
import app.novel.net.callback.KeyValue;
import app.novel.net.callback.ResponseParser;
import app.novel.net.callback.ResultData;
import app.media.model.CachedResponse;
import novel.download.manager.NovelDownloadDataManager;

/**
 * interface -novel, buy, to jsondata 1
 */
public class BuyPriceTask extends BaseTask<PriceInfo> implements ResponseParser {

    public long gid;
    public String cids;
    public String source;
    public int autoBuy;
    public int chapterInfo;

    public BuyPriceTask(long gid, String cids, String source, int autoBuy, int chapterInfo) {
        super("buy", 1521);
        this.gid = gid;
        this.cids = cids;
        this.source = source;
        this.autoBuy = autoBuy;
        this.chapterInfo = chapterInfo;
        url = Logger.concat(new StringBuilder(), url, "&tojsondata=1");
    }

    @Override
    public Object parse(final JsonResult result, final ResultData parsed) {
        // A response without data gives no price.
        if (result == null || result.data == null) {
            return null;
        }
        JSONObject rootObject = result.data;
        // The path is novel → buy → data, and each missing level ends with null.
        JSONObject pJson = rootObject.optJSONObject("novel");
        if (pJson == null) {
            return null;
        }
        pJson = pJson.optJSONObject("buy");
        if (pJson == null) {
            return null;
        }
        pJson = pJson.optJSONObject("data");
        if (pJson == null) {
            return null;
        }
        PriceInfo price = null;
        String stringGid = String.valueOf(gid);
        try {
            price = new PriceInfo();
            CachedResponse bookInfo = NovelDownloadDataManager.getBookInfo(stringGid);
            // A cached entry with code 1 means whole-book pricing. A missing entry or any other
            // code falls back to chapter pricing.
            boolean allBuy = bookInfo != null && bookInfo.code == 1;
            String key = allBuy ? "all_detail" : "chapter_detail";
            String detailJson = pJson.optString(key);
            // The whole-book detail string is given straight to Detail, even when optString
            // returned "" for a missing key.
            if (allBuy) {
                price.detail = new PriceInfo.Detail(detailJson);
            } else {
                PriceInfo.Detail detail = null;
                // The chapter detail is a JSON string whose nested "detail" object is used. An
                // empty string, a missing "detail" or malformed JSON leaves detail null.
                if (!TextUtils.isEmpty(detailJson)) {
                    try {
                        JSONObject json = new JSONObject(detailJson).optJSONObject("detail");
                        detail = json != null ? new PriceInfo.Detail(json.toString()) : null;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                price.detail = detail;
            }
            // optInt and optString give 0 and "" for missing fields, so absent counts read as
            // zero.
            price.remainChapterCount = pJson.optInt("remain_chapter_count");
            price.maxPayChapterCount = pJson.optInt("max_pay_chapter_count");
            price.chargeBeans = pJson.optInt("charge_beans");
            price.balance = pJson.optInt("bean_balance");
            price.needPayText = pJson.optString("need_pay_text");
            price.cashbackIconDoc = pJson.optString("cashback_icon_doc");
            JSONObject vipJson = pJson.optJSONObject("vip_info");
            // vip_info is optional; without it vipInfo is null.
            price.vipInfo = vipJson != null ? new PriceInfo.VipInfo(vipJson) : null;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while filling the object drops the partly built PriceInfo.
            price = null;
        }
        return price;
    }

    @Override
    public ResponseParser<PriceInfo> getParser() {
        return this;
    }

    @Override
    public List<KeyValue<?>> buildParams() {
        List<KeyValue<?>> params = new ArrayList<>(1);
        JSONObject json = new JSONObject();
        try {
            json.put("gid", gid);
            json.put("cids", cids);
            json.put("autobuy", autoBuy);
            // buy_type is always 1.
            json.put("buy_type", 1);
            json.put("source", source);
            json.put("fromaction", "novel");
            // The default is a plain price check in android_json format. A positive chapterInfo
            // switches to json, adds chapter_info and isajax, and sets type from the cache. For
            // example, chapterInfo 3 with a cached code of 1 sends type "all" and format "json".
            String format = "android_json";
            if (chapterInfo > 0) {
                json.put("chapter_info", chapterInfo);
                json.put("isajax", 1);
                format = "json";
                String stringGid = String.valueOf(gid);
                CachedResponse bookInfo = NovelDownloadDataManager.getBookInfo(stringGid);
                json.put("type", bookInfo != null && bookInfo.code == 1 ? "all" : "chapter");

            } else {
                json.put("type", "checkprice");
            }
            json.put("format", format);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = json.toString();
        params.add(new KeyValue<Object>("data", data));
        return params;
    }
}
