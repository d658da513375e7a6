/*
 * Opens the novel detail screen for a chapter record and logs recommendation events. openDetail
 * builds an Intent to the detail activity that carries a POST request (url, method and a
 * data=<json> body) and a toolbar icon list, then starts it from the application context with a
 * new-task flag. reportEvent fills a stat map with the cid, the gid field and an empty cpid, picks
 * from and source values, and hands them to NovelShelfUtil.logEventWithExt. getInstance lazily
 * creates one shared instance.
 */
package app.novel.detail;

import android.content.Intent;
import android.text.TextUtils;

import reader.model.ChapterRecord;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.novel.net.callback.NetworkUtils;
import app.novel.pay.PayStatistics;
import app.novel.recommend.RecommendState;
import app.novel.tts.pay.NovelShelfUtil;
import novel.shelf.util.NovelShelfUtils;

public class NovelDetailNavigator {
    public static NovelDetailNavigator instance;
    /**
     * Sent as the gid value in every reportEvent map.
     */
    public String gid;
    public RecommendState loader = new RecommendState();
    public int sourceType;

    /**
     * Static entry point used by NovelDetailClickListener; it forwards to openDetail on the given
     * navigator.
     */
    public static void openDetailFrom(NovelDetailNavigator novelDetailNavigator, ChapterRecord chapterRecord) {
        novelDetailNavigator.openDetail(chapterRecord);
    }

    public static NovelDetailNavigator getInstance() {
        // The instance is checked once without the lock and again inside it, so concurrent first
        // calls create only one instance.
        if (instance == null) {
            synchronized (NovelDetailNavigator.class) {
                if (instance == null) {
                    instance = new NovelDetailNavigator();
                }
            }
        }
        return instance;
    }

    /**
     * Opens the detail page as a POST of data=<json> to the detail url (NetworkUtils.getDetailUrl()).
     * A null record does nothing.
     */
    public final void openDetail(ChapterRecord chapterRecord) {
        if (chapterRecord != null) {
            Intent intent = new Intent(NovelRuntime.getAppContext(), DiscoveryNovelDetailActivity.class);
            JSONObject params = new JSONObject();
            try {
                // The record's title is sent as gid, while its cid becomes the key_novel_title
                // extra below.
                params.put("gid", chapterRecord.title);
                params.put("fromaction", NovelHomeActivity.fromAction);
                // frombox is always true in the request body, whatever fromBox the listener holds.
                params.put("frombox", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String builder = new StringBuilder().append("data=").append(params.toString()).toString();
            String cid = chapterRecord.cid;
            intent.putExtra("key_request_url", NetworkUtils.getDetailUrl() + "&type=detail");
            intent.putExtra("key_request_method", "post");
            intent.putExtra("key_request_postdata", builder);
            intent.putExtra("key_novel_title", cid);
            intent.putExtra("key_need_params", true);
            JSONObject jSONObject2 = new JSONObject();
            JSONArray jSONArray = new JSONArray();
            // The toolbar gets the single tool id "3", serialized as {"toolids":["3"]}.
            jSONArray.put("3");
            try {
                jSONObject2.put("toolids", jSONArray);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            intent.putExtra("toolbaricons", jSONObject2.toString());
            // This flag is needed because the activity is started from the application context
            // rather than from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            NovelRuntime.getAppContext().startActivity(intent);
        }
    }

    public final void reportEvent(String action, String cid, boolean hijacked) {
        NovelShelfUtils.ensureUtilInit();
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("cid", cid);
        hashMap.put("gid", this.gid);
        hashMap.put("cpid", "");
        String defaultFrom = PayStatistics.getDefaultFrom();
        // An empty default from falls back to novel_hijack when hijacked is true, and to
        // novel_encode otherwise.
        if (TextUtils.isEmpty(defaultFrom)) {
            defaultFrom = hijacked ? "novel_hijack" : "novel_encode";
        }
        String source = PayStatistics.source;
        if (TextUtils.isEmpty(defaultFrom)) {
            source = hijacked ? "novel_hijack" : "novel_encode";
        }
        // The page field is empty for a show action and bookdetail for any other action, such as
        // click.
        NovelShelfUtil.logEventWithExt("1053", action, "book_recommend", "show".equals(action) ? "" : "bookdetail", defaultFrom, source, hashMap);
    }
}
