/*
 * Builds and parses the "buy" request that only asks for discount information. The constructor
 * stores the book and chapter identifiers, buildParams packs them with fixed flags into one JSON
 * string sent under the key "data", and parse digs the purchase details out of the nested
 * novel/buy/data objects in the response. getParser returns the task itself, so the same instance
 * both builds the request and reads the reply.
 */
package novel.task;

import app.model2.FooterInfo;
import app.novel.net.callback.BaseTask;
import app.novel.net.callback.JsonResult;
import app.novel.net.callback.KeyValue;
import app.novel.net.callback.ResponseParser;
import app.novel.net.callback.ResultData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * you invoke  when  there are only to display the discount info
 */
public class NovelBuyTask2 extends BaseTask<FooterInfo> implements ResponseParser {

    public long gid;
    public String cid;
    public String source;
    public int autoBuy;
    public int chapterInfo;

    /**
     * Passes the "buy" action and the 1401 code to BaseTask, then appends "&tojsondata=1" to the
     * url field that BaseTask sets up.
     */
    public NovelBuyTask2(long gid, String cid, String source, int autoBuy, int chapterInfo) {
        super("buy", 1401);

        this.gid = gid;
        this.cid = cid;
        this.source = source;
        this.autoBuy = autoBuy;
        this.chapterInfo = chapterInfo;
        url += "&tojsondata=1";
    }

    @Override
    public List<KeyValue<?>> buildParams() {
        // The request carries exactly one parameter, so the list is sized for a single entry.
        final int size = 1;
        List<KeyValue<?>> list = new ArrayList<KeyValue<?>>(size);

        JSONObject jsonObject = new JSONObject();
        String data = "";

        try {
            jsonObject.put("gid", gid);
            jsonObject.put("cid", cid);
            jsonObject.put("autobuy", autoBuy);
            jsonObject.put("source", source);
            jsonObject.put("fromaction", "novel");
            jsonObject.put("format", "android_json");
            jsonObject.put("only_need_discount", 1);   //你调用的是只显示折扣信息的接口 所以这是1
            jsonObject.put("chapter_info", chapterInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        data = jsonObject.toString();

        list.add(new KeyValue<>("data", data));
        return list;
    }


    @Override
    public ResponseParser<FooterInfo> getParser() {
        return this;
    }

    /**
     * Walks result.data → "novel" → "buy" → "data", and any missing or non-object level leaves the
     * result null rather than a partly filled FooterInfo.
     */
    @Override
    public Object parse(JsonResult result, ResultData data) {
        FooterInfo buyInfo = null;

        if (result != null && result.data != null) {
            JSONObject novel = result.data.optJSONObject("novel");
            if (novel != null) {
                JSONObject buy = novel.optJSONObject("buy");
                if (buy != null) {
                    JSONObject data1 = buy.optJSONObject("data");
                    if (data1 != null) {
                        try {
                            FooterInfo parsedInfo = new FooterInfo();

                            // optInt returns 0 for missing or non-numeric values, so absent counts
                            // and flags read as 0 instead of failing.
                            parsedInfo.chapterCount = data1.optInt("chapter_info");
                            // optString turns missing keys into empty strings, so the FooterInfo
                            // parsers always receive a non-null string.
                            parsedInfo.discountInfo = FooterInfo.parseDiscount(data1.optString("discount"));
                            parsedInfo.tagInfo = FooterInfo.parseTagInfo(data1.optString("tag_info"));
                            parsedInfo.saveMoneyText = data1.optString("save_money_text");
                            parsedInfo.buttonText = data1.optString("buy_btn_text");
                            data1.optInt("bean_count");
                            parsedInfo.payCount = data1.optInt("need_pay_charge_beans");
                            parsedInfo.affordable = data1.optInt("affordable");
                            parsedInfo.rechargeBeans = data1.optInt("short_of_beans");
                            // buyInfo is assigned only after every field has been read, so an
                            // exception while parsing discount or tag info makes the method return
                            // null.
                            buyInfo = parsedInfo;
                        } catch (Exception e) {

                            e.printStackTrace();

                        }
                    }
                }
            }
        }

        return buyInfo;
    }
}
