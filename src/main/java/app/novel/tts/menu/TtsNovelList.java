/*
 * Feeds the voice player's recommendation panel. refreshList pushes any cached static list to the
 * listener, then requests the current page for the playing book's gid. NovelListCallback delivers
 * the results; on an empty page, checkListReady republishes the list through ListReadyRunnable.
 * openDetail launches the detail screen for one entry, then releases playback.
 */
package app.novel.tts.menu;

import android.content.Intent;

import app.base.util.log.Logger;
import app.reader.stat.ReaderStat;
import app.reader.stat.TtsReportLogger;
import app.novel.tts.pay.NovelShelfUtil;
import app.novel.core.reader.tts.voice.callback.ToneCallback;
import app.novel.bookshelf.ad.request.RecommendRequest;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.novel.net.callback.BaseTask;
import app.novel.net.callback.NetworkUtils;
import reader.playback.ReaderPlayback;
import reader.model.ChapterRecord;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.novel.reader.tts.widget.VoicePlayerAdView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TtsNovelList implements VoicePlayerAdView.AdPresenter {
    /**
     * One-based page number sent with each request; loadMore increments it and an empty next-page
     * response decrements it, so if page 3 comes back empty it returns to 2.
     */
    public int page = 1;

    /**
     * Static, so the list outlives each instance and is shared with ListReadyRunnable; it is null
     * until the first load.
     */
    public static List<ChapterRecord> novelList;

    public ToneCallback listener;

    public TtsNovelList(ToneCallback listener) {
        this.listener = listener;
    }

    public void refreshList() {
        if (novelList != null && novelList.size() > 0 && listener != null) {
            listener.onClear();
            listener.onDataLoaded(novelList);
        }

        loadPage(false);
    }

    public final void loadPage(boolean isNext) {
        // With no book loaded there is no gid to request by, so nothing is fetched.
        if (ReaderPlayback.getInstance().bookInfo == null) {
            return;
        }
        String cid = ReaderPlayback.getInstance().bookInfo.gid;
        BaseTask req = new RecommendRequest(cid, page);
        req.callback = new NovelListCallback(this, isNext);
        req.request();
    }

    public void openDetail(int index) {
        // A missing list or an out-of-range index returns before any report, release or launch.
        if (null == novelList || index >= novelList.size() || index < 0) {
            return;
        }
        TtsReportLogger.getInstance().clickRecommend();
        ChapterRecord rec = novelList.get(index);
        if (rec != null) {
            Intent intent = new Intent(NovelRuntime.getAppContext(), DiscoveryNovelDetailActivity.class);
            JSONObject json = new JSONObject();
            try {
                json.put("gid", rec.title);
                json.put("fromaction", NovelHomeActivity.fromAction);
                json.put("frombox", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The post body is "data=" followed by the JSON object's text.
            String data = Logger.newBuilder("data=").append(json.toString()).toString();
            String cid = rec.cid;
            intent.putExtra("key_request_url", detailUrl);
            intent.putExtra("key_request_method", "post");
            intent.putExtra("key_request_postdata", data);
            intent.putExtra("key_novel_title", cid);
            intent.putExtra("key_need_params", true);
            // The toolbar option is a JSON object whose toolids array holds the single string "3".
            JSONObject icons = new JSONObject();
            JSONArray arr = new JSONArray();
            arr.put("3");
            try {
                icons.put("toolids", arr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("toolbaricons", icons.toString());
            // The screen is started from the application context rather than an activity, and
            // Android requires a new-task flag for that.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            NovelRuntime.getAppContext().startActivity(intent);
        }
        // Playback is released and reader stats closed even when the chosen entry is null.
        ReaderPlayback.getInstance().release();
        ReaderStat.getInstance().onReaderDestroy();
    }

    public static void notifyListReady(TtsNovelList list) {
        list.checkListReady();
    }

    public final void checkListReady() {
        NovelShelfUtil.runAsync(new ListReadyRunnable(this));
    }

    public void loadMore() {
        TtsReportLogger.getInstance().clickSwitchVoice();
        page++;
        loadPage(true);
    }

    public static final String detailUrl = NetworkUtils.getBaseUrl() + "/detail?action=novel&type=detail";
}
