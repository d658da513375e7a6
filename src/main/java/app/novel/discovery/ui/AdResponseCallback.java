/*
 * Implements a reward-manager callback that turns an ad load outcome into a page bridge result and
 * passes it to PlayerHelper.getRecordJson with the host and request captured by the constructor.
 * onFail wraps the failure string. onSuccess wraps the AdData json and also fires show statistics
 * chosen by adType.
 */
package app.novel.discovery.ui;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.bridge.page.PageBridgeHost;
import app.novel.bridge.request.RequestWrapper;
import app.player.base.VideoPlayerApi.PlayerHelper;
import novel.video.reward.RewardManager;
import app.novel.ad.stats.AdStatsReporter;
import app.novel.tts.pay.NovelShelfUtil;
import novel.ad.util.NovelAdUtils;
import app.core.feature.route.util.UrlUtils;
import ads.track.AdScene2;
import app.ad.data.AdData;

/**
 * Sends an ad load result back to the page bridge as a record built from {"adResponse": ...}. Both
 * callbacks call getRecordJson even when building the record failed, and then pass
 * null.
 */
public class AdResponseCallback implements RewardManager.Callback2 {
    /**
     * Picks the statistics in onSuccess. 1 sends one card-show report and one ad stat log, 2 sends
     * each of them twice, and any other value sends none.
     */
    public final int adType;
    public final PageBridgeHost callback;
    public final RequestWrapper requestInfo;

    @Override
    public void onFail(String response) {
        JSONObject json = null;
        try {
            // If put or createResult throws, json stays null. createResult gets 0 as its second
            // argument in both callbacks.
            json = UrlUtils.createResult(new JSONObject().put("adResponse", response), 0);
        } catch (JSONException e) {

            e.printStackTrace();
        }

        PlayerHelper.getRecordJson(callback, requestInfo, json);
    }

    public AdResponseCallback(ConfigFlags configFlags, int type, PageBridgeHost host, RequestWrapper request) {
        adType = type;
        callback = host;
        requestInfo = request;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast requires the success payload to be an AdData. Any other type throws
        // ClassCastException before a result reaches the bridge.
        AdData res = (AdData) result;
        JSONObject json = null;
        try {
            json = UrlUtils.createResult(new JSONObject().put("adResponse", res.json), 0);
            // The statistics sit inside the try after createResult. A JSONException while building
            // the result therefore skips them, and the null record is still sent.
            if (adType == 1) {
                AdStatsReporter.reportCardShow(AdScene2.ENTRANCE, null);
                NovelShelfUtil.logAdStat(NovelAdUtils.getNovelSource(true), "show", "afd", "1313", "addetailurl", null, "encourage", "");
            } else if (adType == 2) {
                AdStatsReporter.reportCardShow(AdScene2.ENTRANCE, null);
                AdStatsReporter.reportCardShow(AdScene2.ENTRANCE, null);
                NovelShelfUtil.logAdStat(NovelAdUtils.getNovelSource(true), "show", "afd", "1313", "addetailurl", null, "encourage", "");
                NovelShelfUtil.logAdStat(NovelAdUtils.getNovelSource(true), "show", "afd", "1313", "addetailurl", null, "encourage", "");
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }

        PlayerHelper.getRecordJson(callback, requestInfo, json);
    }
}
