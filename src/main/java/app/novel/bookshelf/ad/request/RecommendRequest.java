/*
 * Requests a page of book recommendations for a gid and turns the reply into ChapterRecord
 * objects. The request body is a JSON object sent as the single data parameter. Parsing reads the
 * novel.recommend block from the raw reply data rather than the dataset list, and copies its
 * shared display settings onto every record.
 */
package app.novel.bookshelf.ad.request;

import android.text.TextUtils;

import reader.model.ChapterRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.novel.discovery.ui.NovelLog;
import app.novel.net.callback.BaseTask;
import app.novel.net.callback.JsonResult;
import app.novel.net.callback.KeyValue;
import app.novel.net.callback.ResponseParser;
import app.novel.net.callback.ResultData;

public class RecommendRequest extends BaseTask<List<ChapterRecord>> implements ResponseParser{
    public String requestBody;

    public RecommendRequest(String gid, int page){
        super("recommend" , 1011);
        try {
            JSONObject json = new JSONObject();
            // Asks for four items per page; on a JSON failure the body becomes an empty string.
            json.put("count",4);
            json.put("gid",gid);
            json.put("page",page);
            json.put("from","tts-console");
            requestBody = json.toString();
        }catch (Exception e){
            NovelLog.logException(e);
            requestBody = "";
        }
    }

    @Override
    public ResponseParser<List<ChapterRecord>> getParser() {
        return this;
    }

    @Override
    public Object parse(JsonResult itt , ResultData ms) {
        // Null inputs or null reply data give null, while a reply missing the novel or recommend
        // block gives an empty list: null means no usable reply, an empty list means no
        // recommendations.
        if(itt == null || ms == null){
            return null;
        }
        JSONObject json = itt.data;

        if(json != null) {
            List<ChapterRecord> result = new ArrayList<>();

            try {
                JSONObject commonJson = json.optJSONObject("novel");
                if (commonJson == null) return result;

                JSONObject extraInfo = commonJson.optJSONObject("recommend");
                if(extraInfo == null) return result;
                // These block-level values default to 3 and 1 and are copied into chapterIndex and
                // pageCount of each record, so all records from one reply share them.
                int interval = extraInfo.optInt("frequencyChapter",3);
                int pageCount = extraInfo.optInt("eachShowNum",1);
                JSONArray list = extraInfo.optJSONArray("data");
                if (list.length() <= 0) {
                    return result;
                }
                int length = list.length();
                // Null entries are skipped; an exception from a malformed entry ends the loop in
                // the outer catch, and the records built before it are still returned.
                for (int i = 0; i < length; i++) {
                    JSONObject itemJson = list.getJSONObject(i);

                    if (itemJson != null) {
                        ChapterRecord record = new ChapterRecord();
                        record.chapterIndex = interval;
                        record.pageCount = pageCount;
                        itemJson.optString("gid","");
                        record.title = itemJson.optString("book_id", "");
                        record.cid = itemJson.optString("title","");
                        record.bookId = itemJson.optString("author","");
                        itemJson.optString("status","");
                        record.url = itemJson.optString("coverImage", "");
                        record.hash = itemJson.optString("recommendwords","");
                        itemJson.optString("save_content","");
                        //解析pageUrls
                        String pageContents = itemJson.optString("category","");
                        // The category string is parsed as a JSON array and empty items are
                        // dropped; if it is not valid JSON the error is logged and the record
                        // keeps an empty list. Example: a category of ["a","","b"] yields a and b.
                        List<String> contents = new ArrayList<>();
                        if(!TextUtils.isEmpty(pageContents)){
                            try {
                                JSONArray  contentsJsonArray = new JSONArray(pageContents);
                                if (contentsJsonArray.length() > 0) {
                                    int contentLength = contentsJsonArray.length();
                                    for (int k = 0; k < contentLength; k++) {
                                        String img = contentsJsonArray.optString(k);
                                        if (!TextUtils.isEmpty(img)) {
                                            contents.add(img);
                                        }
                                    }
                                }
                            }catch (Exception e){
                                NovelLog.logException(e);
                            }
                        }
                        record.pageUrls = contents;
                        result.add(record);
                    }

                }
            } catch (Exception e) {
                NovelLog.logException(e);
            }
            return result;
        }
        return null;
    }

    @Override
    public List<KeyValue<?>> buildParams() {
        List<KeyValue<?>> list = new ArrayList<>(1);
        list.add(new KeyValue<>("data", requestBody));
        return list;
    }
}
