/*
 * Pulls the result for one type out of a response: the sign-in status, an optional notice when the
 * link field holds nested JSON strings, and the dataset turned into a list of objects.
 */
package app.novel.net.callback;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultData {

    public BuildConfig notice;
    public List<JSONObject> dataset;
    public int signInStatus;

    public static ResultData fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        ResultData data = new ResultData();
        json.optInt("status", -1);
        int version = json.optInt("version");
        // A missing sign_in reads as 0.
        data.signInStatus = json.optInt("sign_in");
        String link = json.optString("link");
        // link is a JSON string whose notification and sign_in members are themselves JSON
        // strings; a parse failure at any level is printed and leaves notice null without losing
        // the rest.
        try {
            if (!TextUtils.isEmpty(link)) {
                JSONObject linkObj = new JSONObject(link);
                String notification = linkObj.optString("notification");
                if (notification != null) {
                    JSONObject obj = new JSONObject(notification);
                    String text = obj.optString("text");
                    String command = obj.optString("command");
                    String signInStr = linkObj.optString("sign_in");
                    JSONObject signInObj = new JSONObject(signInStr);
                    String signCommand = signInObj.optString("command");
                    data.notice = new BuildConfig();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // dataset may be an array, whose non-object items are skipped, or a single object wrapped
        // in a one-item list; if it is neither, dataset stays null.
        JSONObject datasetObj = json.optJSONObject("dataset");
        JSONArray datasetArr = json.optJSONArray("dataset");
        List<JSONObject> list = null;
        if (datasetArr != null) {
            list = new ArrayList<>();
            JSONObject item = null;
            int len = datasetArr.length();
            for (int i = 0; i < len; i++) {
                item = datasetArr.optJSONObject(i);
                if (item != null) {
                    list.add(item);
                }
            }
        } else if (datasetObj != null) {
            list = new ArrayList<>(1);
            list.add(datasetObj);
        }
        data.dataset = list;
        return data;
    }
}
