/*
 * Builds a commonad request carrying ad report data for a text plus an ad word, sent as a single
 * data parameter, and parses the reply into an AdResponse built from the first dataset entry.
 */
package app.novel.bookshelf.ad.request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.novel.discovery.ui.NovelLog;
import novel.ad.util.NovelAdUtils;
import ad.novel.cache.AdForceHelper;
import app.promo.model.AdResponse;
import app.novel.net.callback.BaseTask;
import app.novel.net.callback.JsonResult;
import app.novel.net.callback.KeyValue;
import app.novel.net.callback.ResponseParser;
import app.novel.net.callback.ResultData;

public class AdWordRequest extends BaseTask<AdResponse> implements ResponseParser{
    public String requestBody;

    public AdWordRequest(String text, String adWord){
        super("commonad" , 1306);

        try{
            // The report JSON from AdForceHelper is the base and extra_info and the ad word are
            // layered onto it; any JSON failure falls back to the plain report for a null text,
            // without either addition.
            JSONObject jsonObject = new JSONObject(AdForceHelper.buildReportJson(text));
            JSONObject extraInfo = new JSONObject();
            extraInfo.put("page_type", "na_adword");
            jsonObject.put("extra_info",extraInfo);
            JSONObject novel = jsonObject.optJSONObject("novel");

            if(novel != null){
                novel.put("adword",adWord);
            }

            // When the report has no novel object, putting null removes the novel key rather than
            // adding one.
            jsonObject.put("novel",novel);
            requestBody = jsonObject.toString();
        }catch (Exception e){
            NovelLog.logError(e.toString());
            requestBody = AdForceHelper.buildReportJson(null);
        }

    }

    @Override
    public ResponseParser<AdResponse> getParser(){
        return this;
    }

    @Override
    public List<KeyValue<?>> buildParams(){
        List<KeyValue<?>> list = new ArrayList<>(1);
        list.add(new KeyValue<>("data",requestBody));
        return list;
    }

    @Override
    public Object parse(JsonResult itt, ResultData ms) {
        // Returns null when either input is missing or the dataset is empty; only the first entry
        // is used.
        if(itt == null || ms == null){
            return null;
        }
        List<JSONObject> list = ms.dataset;
        if(list == null || list.size() <= 0){
            return null;
        }

        return new AdResponse(list.get(0));
    }
}
