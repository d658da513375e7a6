/*
 * Singleton entry point for the two reward-video requests. requestVideoInfo builds a JSON report
 * for the current gid, adds price and origin fields, and sends a VideoInfoRequest whose reply
 * passes through RewardInfoCallback. requestReward sends a RewardRequest whose reply passes
 * through NetCallback. Failures on the ad path end in notifyFail, which informs the caller and
 * logs a failure event.
 */
package novel.video.reward;

import android.text.TextUtils;

import app.novel.reader.NovelUtility;
import ad.novel.cache.AdForceHelper;
import app.novel.tts.pay.NovelShelfUtil;

import app.ad.data.AdData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激励视频管理类，负责接口的请求
 */
public class RewardManager {

    public static RewardManager instance;

    public interface Callback2<T> {
        void onSuccess(T t);

        void onFail(String error);
    }

    /**
     * 请求广告数据
     */
    public void requestVideoInfo(Callback2<AdData> callback, int chapterPrice, String fromaction,
            String from, boolean needSecondary) {
        JSONObject requestObj = null;
        try {
            String params = AdForceHelper.buildReportJson("" + NovelUtility.getCurrentGid());
            requestObj = new JSONObject(params);
            // Only a negative price leaves chapter_price out, so a price of 0 is still sent.
            if (chapterPrice >= 0) {
                requestObj.optJSONObject("novel").put("chapter_price", chapterPrice);
            }
            if (!TextUtils.isEmpty(fromaction)) {
                requestObj.optJSONObject("novel").put("fromaction", fromaction);
            }
            if (!TextUtils.isEmpty(from)) {
                // from goes at the top level, while chapter_price and fromaction go inside the
                // novel object.
                requestObj.put("from", from);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 解析失败时直接使用原始参数
        VideoInfoRequest request = new VideoInfoRequest(requestObj == null
                ? AdForceHelper.buildReportJson("" + NovelUtility.getCurrentGid()) : requestObj.toString(),
                needSecondary);
        // needSecondary goes both to the request, where it selects raw parsing, and to the
        // callback, where it triggers the second parse.
        request.callback = new RewardInfoCallback(this, callback, needSecondary);
        request.requestAd();
    }

    /**
     * 请求激励视频奖励
     */
    public void requestReward(int reward, long reqTime, String bookId, String chapterId,
            Callback2<VideoRewardInfo> callback) {
        RewardRequest request = new RewardRequest(reward, reqTime, bookId, chapterId);
        request.callback = new NetCallback(this, callback);
        request.requestAd();
    }

    public static RewardManager getInstance() {
        synchronized (RewardManager.class) {
            if (instance == null) {
                synchronized (RewardManager.class) {
                    if (instance == null) {
                        instance = new RewardManager();
                    }
                }
            }
        }
        return instance;
    }

    public final void notifyFail(Callback2<AdData> callback) {
        if (callback != null) {
            callback.onFail("");
        }
        // The failure event is logged even when callback is null.
        NovelShelfUtil.logEvent("819", "click", "qiandao", "encouragead", "novel", "fail", null);
    }
}
