/*
 * Requests a book's reading progress from the server under the progresscloudpull action and turns
 * the reply into a ReaderCloudProgressData. run stamps the request time before the base task sends
 * it. buildParams packs the book gid and optional trace log into one JSON string. The task is its
 * own parser, and parse drops replies that arrive too late.
 */
package app.novel.cloudsync.progress;

import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.cloudsync.ReaderCloudProgressData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.novel.net.callback.BaseTask;
import app.novel.net.callback.JsonResult;
import app.novel.net.callback.KeyValue;
import app.novel.net.callback.ResponseParser;
import app.novel.net.callback.ResultData;
import app.novel.reader.NovelUtility;
import reader.manager.ReaderBookInfo;

/**
 * 从服务器拉取阅读进度
 * 请求参数 data 中包含 gid，可选 trace_log
 */
public class ProgressPullTask extends BaseTask<ReaderCloudProgressData> implements ResponseParser {
    /**
     * Set in run and read by parse to measure response age; it stays 0 until run is called.
     */
    public long lastRequestTime;
    /**
     * The book whose gid is requested; when null, the data parameter is sent empty.
     */
    public ReaderBookInfo params;


    public ProgressPullTask(ReaderBookInfo bookInfo) {
        super("progresscloudpull", 1106);
        this.params = bookInfo;
    }

    @Override
    public void run() {
        // Must come before super.run so parse measures age from this request.
        lastRequestTime = System.currentTimeMillis();
        super.run();
    }

    @Override
    public List<KeyValue<?>> buildParams() {
        // 只有一个参数data,参数的详情我们在这里规定
        List<KeyValue<?>> keyValues = new ArrayList<>();
        // Stays empty if params is null or JSON building throws.
        String data = "";
        if (params != null) {
            try {
                // 非必传参数 trace_log
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("gid", params.gid);
                // Example: gid 42 with trace log "t" gives {"gid":42,"trace_log":"t"}; with no
                // trace log, only gid is sent.
                if (!TextUtils.isEmpty(NovelUtility.getTraceLog())) {
                    jsonObject.put("trace_log", NovelUtility.getTraceLog());
                }
                data = jsonObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The raw KeyValue type is used here, so its value type is not checked.
        keyValues.add(new KeyValue("data", data));
        return keyValues;
    }

    @Override
    public ResponseParser getParser() {
        return this;
    }

    /**
     * 解析 result 中的 data，格式如下：
     * {
     *      "errno": 0,
     *      "msg": "ok",
     *      "data": {
     *          "novel" : {
     *              "progresscloudpull": {
     *                  "gid": "1800267988645727831",
     *                  "chapterProgress": 0.3325536,
     *                  "lastReadChapterName": "382",
     *                  "lastReadTime": 22222,
     *                  "lastReadChapterId": "1111",
     *                  "lastReadChapterIndex": 1
     *              }
     *          }
     *      }
     * }
     * @param result 请求结果
     * @param originData 原始数据
     * @return 返回解析得到的进度对象；结果为空或距请求超过5秒时返回null
     */
    @Override
    public Object parse(JsonResult result, ResultData originData) {
        ReaderCloudProgressData data = null;
        if (result != null && result.data != null &&
                (System.currentTimeMillis() - lastRequestTime <= 5 * 1000)) {
            try {
                JSONObject novel = result.data.optJSONObject("novel");
                // A missing "novel" object gives null from optJSONObject, and parseProgress
                // returns null.
                data = parseProgress(novel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return data;
    }


    /**
     * Reads the progresscloudpull object from the novel JSON; any missing object gives null.
     */
    public final ReaderCloudProgressData parseProgress(JSONObject data) {
        if (data == null) {
            return null;
        }
        JSONObject progress = data.optJSONObject("progresscloudpull");
        if (progress == null) {
            return null;
        }

        ReaderCloudProgressData pullFormServerData = new ReaderCloudProgressData();
        pullFormServerData.setBookId(progress.optString("gid"));
        // Missing fields fall back to org.json defaults: NaN for the progress, "" for strings, and
        // 0 for the time and index.
        pullFormServerData.setProgress((float) progress.optDouble("chapterProgress"));
        // lastReadChapterName is stored as the chapter id, lastReadChapterId as the content id,
        // and lastReadChapterIndex as the page index.
        pullFormServerData.setChapterId(progress.optString("lastReadChapterName"));
        pullFormServerData.setTimestamp(progress.optLong("lastReadTime"));
        pullFormServerData.setContentId(progress.optString("lastReadChapterId"));
        pullFormServerData.setPageIndex(progress.optInt("lastReadChapterIndex"));

        return pullFormServerData;
    }
}
