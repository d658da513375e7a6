/*
 * Acts as a network task and as its own response parser for the "readtimesync" call. buildParams
 * packs the current time in seconds, readTime and a last_update_time into JSON, Base64-encodes it,
 * and sends it as the single "data" parameter. parse walks novel, readtimesync, val in the reply,
 * decodes val with NovelShelfUtil.decode, and parses the result as JSON. It then maps
 * week_readtime, status and last_update_time onto ReadFlowRecord's status, account and content
 * fields. ReadFlowUploadCallback then checks account against "1".
 */
package app.readflow;

import android.util.Log;

import com.baidu.util.Base64Encoder;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.net.callback.BaseTask;
import app.novel.net.callback.JsonResult;
import app.novel.net.callback.KeyValue;
import app.novel.net.callback.ResponseParser;
import app.novel.net.callback.ResultData;
import app.novel.tts.pay.NovelShelfUtil;

public class ReadTimeSyncTask extends BaseTask<ReadFlowRecord> implements ResponseParser<ReadFlowRecord> {

    public long readTime;

    @Override
    public ReadFlowRecord parse(JsonResult jsonResult, ResultData resultData) {
        ReadFlowRecord readFlowRecord;
        // A missing data object, novel object or readtimesync object yields null, which the
        // callback treats as not successful.
        if (jsonResult != null && jsonResult.data != null) {
            JSONObject optJSONObject = jsonResult.data.optJSONObject("novel");
            if (optJSONObject != null) {
                JSONObject optJSONObject2 = optJSONObject.optJSONObject("readtimesync");
                if (optJSONObject2 != null) {
                    readFlowRecord = new ReadFlowRecord();
                    // If decoding or JSON parsing fails, the half-filled record is still returned,
                    // so its account stays unset and the callback's "1" check fails.
                    try {
                        String obj = new String(NovelShelfUtil.decode(optJSONObject2.getString("val").getBytes()), StandardCharsets.UTF_8);
                        JSONObject reply = new JSONObject(obj);
                        readFlowRecord.status = reply.optInt("week_readtime");
                        readFlowRecord.account = reply.optString("status");
                        readFlowRecord.content = reply.optString("last_update_time");
                    } catch (Exception e) {
                        Log.e("parse error", e.getMessage());
                    }
                    return readFlowRecord;
                }
                return null;
            }
        }
        readFlowRecord = null;
        return readFlowRecord;
    }

    @Override
    public List<KeyValue<?>> buildParams() {
        List<KeyValue<?>> list = new ArrayList<>(1);
        JSONObject payload = new JSONObject();
        // The division gives whole seconds since the epoch, not milliseconds.
        long currentTimeMillis = System.currentTimeMillis() / 1000;
        try {
            payload.put("time", currentTimeMillis);
            payload.put("readtime", this.readTime);
            ReadFlowData currentFlow = ReadFlowManager.getInstance().getCurrentFlow();
            ReadFlowRecord serverFlow = ReadFlowManager.getInstance().getServerFlow();
            // The most specific value wins. With no current flow, readType is used. With a current
            // flow, its flowDate is used. With both a current flow and a server flow, the server's
            // content is used, even though flowDate was assigned first.
            String lastUpdateTime = ReadFlowManager.getInstance().readType;
            if (currentFlow != null) {
                lastUpdateTime = currentFlow.flowDate;
                if (serverFlow != null) {
                    lastUpdateTime = serverFlow.content;
                }
            }
            payload.put("last_update_time", lastUpdateTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The key list is sized for exactly this one entry.
        list.add(new KeyValue<>("data", new String(Base64Encoder.b(payload.toString().getBytes()))));
        return list;
    }

    @Override
    public ResponseParser<ReadFlowRecord> getParser() {
        // The task parses its own response, so parse above runs on the reply.
        return this;
    }

    public ReadTimeSyncTask(long readTime, String uid) {
        super("readtimesync", 1503);
        this.readTime = readTime;
    }
}
