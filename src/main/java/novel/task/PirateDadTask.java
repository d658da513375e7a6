/*
 * Builds an ad-style request describing the device, network, current book and location, and sends
 * it as one JSON string under "data". The whole body is assembled once in the constructor, so it
 * reflects state at construction time. Parsing goes through the inherited parser field set to an
 * AdInfoParser, not through getParser.
 */
package novel.task;

import android.os.Build;

import ad.novel.cache.AdForceHelper;
import app.model2.Marker;
import sdk.novel.reader.device.AppInfo;
import app.novel.net.callback.BaseTask;
import app.novel.net.callback.KeyValue;
import app.novel.net.callback.ResponseParser;
import app.novel.pay.PayStatistics;
import app.novel.reader.NovelUtility;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PirateDadTask extends BaseTask<Marker> {

    public String requestBody;

    public PirateDadTask()
    {
        super("piratedad", 1302);

        String request = "";
        parser = new AdInfoParser();
        // Set together with parser so that getParser returning null is not the path used for this
        // task's response.
        useResponseParser = false;

        JSONObject novel = null;
        try {
            JSONObject device = new JSONObject();
            device.put("device_type", 1);
            device.put("os_type", 1);
            device.put("os_version", AdForceHelper.buildOsVersionJson());
            device.put("vendor", android.os.Build.MANUFACTURER);
            device.put("model", android.os.Build.MODEL);
            device.put("udid", AdForceHelper.buildIdentityJson());
            device.put("screen_size", AdForceHelper.buildScreenJson());
            device.put("app_version", AppInfo.getInstance().appVersion);

            JSONObject bulkData = new JSONObject();
            bulkData.put("device", device);
            bulkData.put("network", AdForceHelper.buildNetworkJson());

            novel = new JSONObject();
            // The inner try keeps a failure in the book fields from discarding the device and
            // network parts. The partly filled novel object is still attached.
            try{
                novel.put("gid", String.valueOf(NovelUtility.getCurrentGid()));
                novel.put("fromaction", PayStatistics.getDefaultFrom());
                novel.put("query", PayStatistics.channel);
                novel.put("is_tts", "1");
                AdForceHelper.appendChapterTitle(novel);
                // The channel is cleared after being copied into query, so it is sent by only one
                // request. If an earlier put in this block throws, the clear is skipped.
                PayStatistics.channel = "";
            }catch (JSONException ignoreNovelInfo){
                ignoreNovelInfo.printStackTrace();
            }
            bulkData.put("novel", novel);
            bulkData.put("location", NovelRuntime.createBridge().getInfo());
            // Whether force ads are allowed is decided now and fixed into the body.
            bulkData.put("strategy", AdForceHelper.buildForceJson(AdForceHelper.isForceAdAllowed()));

            request = bulkData.toString();
        } catch (JSONException e) {
            // the request body stays empty
        }
        requestBody = request;
    }


    @Override
    public ResponseParser<Marker> getParser() {
        return null;
    }

    @Override
    public List<KeyValue<?>> buildParams() {
        List<KeyValue<?>> requestParams = new ArrayList<KeyValue<?>>(1);
        KeyValue<String> reqData = new KeyValue<String>("data",  requestBody);
        requestParams.add(reqData);
        return requestParams;
    }
}
