/*
 * Builds and parses a request that buys novel chapters. buildParams packs the book id, chapter id,
 * auto-buy flag and source into one JSON string sent as the single "data" parameter. parse walks
 * the reply down novel, buy, data into a MutiBuyInfo holding the chapter list, count limits, bean
 * balance, price and coupon texts and an optional banner. The task serves as its own parser, so
 * getParser returns this, and parse yields null when any level of that path is missing or building
 * the result throws.
 */
package novel.task;

import android.text.TextUtils;

import app.model2.MutiBuyInfo;

import java.util.ArrayList;
import java.util.List;

import app.promo.model.BannerInfo;
import app.novel.net.callback.BaseTask;
import app.novel.net.callback.JsonResult;
import app.novel.net.callback.KeyValue;
import app.novel.net.callback.ResponseParser;
import app.novel.net.callback.ResultData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NovelBuyTask
extends BaseTask<MutiBuyInfo>
implements ResponseParser {
    public long gid;
    public String cid;
    public String fromAction;
    public int autoBuy;

    public NovelBuyTask(long gid, String cid, String fromAction, int autoBuy) {
        super("buy", 1401);
        this.gid = gid;
        this.cid = cid;
        this.fromAction = fromAction;
        this.autoBuy = autoBuy;
        // The base constructor has already run, so url is set by the time the extra query
        // parameter is appended to it.
        this.url = this.url + "&tojsondata=1";
    }

    @Override
    public ResponseParser<MutiBuyInfo> getParser() {
        return this;
    }

    @Override
    public List<KeyValue<?>> buildParams() {
        List<KeyValue<?>> list = new ArrayList<KeyValue<?>>(1);
        // cid and fromAction may be null, and org.json drops a key whose value is null, so those
        // fields can be absent from the sent object.
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("gid", this.gid);
            jSONObject.put("cid", this.cid);
            jSONObject.put("autobuy", this.autoBuy);
            jSONObject.put("source", this.fromAction);
            // fromaction is always the literal "novel"; the caller's fromAction travels under
            // "source" instead.
            jSONObject.put("fromaction", "novel");
            jSONObject.put("format", "android_json");
        }
        catch (JSONException jSONException) {
            jSONException.printStackTrace();
        }
        list.add(new KeyValue<String>("data", jSONObject.toString()));
        return list;
    }

    @Override
    public Object parse(JsonResult jsonResult, ResultData resultData) {
        JSONObject jSONObject;
        MutiBuyInfo buyResult = null;
        // Each assignment narrows jSONObject by one level, so past this test it points at
        // novel.buy.data; a missing level anywhere leaves buyResult null.
        if (jsonResult != null && (jSONObject = jsonResult.data) != null && (jSONObject = jSONObject.optJSONObject("novel")) != null && (jSONObject = jSONObject.optJSONObject("buy")) != null && (jSONObject = jSONObject.optJSONObject("data")) != null) {
            try {
                MutiBuyInfo result = new MutiBuyInfo();
                // chapter_detail is a JSON object encoded as a string and is parsed a second time
                // to reach its "detail" array; optString gives "" when the field is absent, which
                // isEmpty catches.
                String string = jSONObject.optString("chapter_detail");
                ArrayList<MutiBuyInfo.ChapterItem> chapters;
                if (!TextUtils.isEmpty(string)) {
                    try {
                        JSONArray details = new JSONObject(string).optJSONArray("detail");
                        // A missing or empty array and a malformed string all leave chapters null
                        // rather than an empty list, and null array entries are skipped, so
                        // chapters can be shorter than the array.
                        if (details != null && details.length() > 0) {
                            chapters = new ArrayList<>();
                            int count = details.length();
                            for (int i = 0; i < count; i++) {
                                JSONObject item = details.optJSONObject(i);
                                if (item != null) {
                                    chapters.add(new MutiBuyInfo.ChapterItem(item));
                                }
                            }
                        } else {
                            chapters = null;
                        }
                    }
                    catch (JSONException jSONException) {
                        jSONException.printStackTrace();
                        chapters = null;
                    }
                } else {
                    chapters = null;
                }
                result.chapters = chapters;
                // optInt returns 0 for missing or non-numeric fields, so absent counts and
                // balances read as zero.
                result.maxCount = jSONObject.optInt("remain_chapter_count");
                result.maxSelectCount = jSONObject.optInt("max_pay_chapter_count");
                jSONObject.optInt("charge_beans");
                result.balanceBeans = jSONObject.optInt("bean_balance");
                result.totalPriceText = jSONObject.optString("need_pay_text");
                result.couponText = jSONObject.optString("cashback_icon_doc");
                JSONObject bannerObj = jSONObject.optJSONObject("membershipplusbanner");
                result.banner = bannerObj != null ? new BannerInfo(bannerObj) : null;
                buyResult = result;
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return buyResult;
    }
}
