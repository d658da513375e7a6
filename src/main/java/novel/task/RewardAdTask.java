/*
 * Requests a reward-video ad, sending the caller's string unchanged as "data", and turns the first
 * ad_info entry of the reply into an AdItem. Parsing follows the "info" JSON string through its
 * "extra" array, which supplies the source, and its "material" array, which becomes PromoAd
 * objects. The first PromoAd's AdBody fills the AdItem, and timing values are attached as an
 * AppModel. Any missing step, or a required app that is not installed, gives null.
 */
package novel.task;

import android.text.TextUtils;

import app.content.novel.base.model.PromoAd;
import app.novel.net.callback.BaseTask;
import app.novel.net.callback.JsonResult;
import app.novel.net.callback.KeyValue;
import app.novel.net.callback.ResponseParser;
import app.novel.net.callback.ResultData;
import app.novel.detail.ui.NovelInfoBinder;
import app.ad.data.AdData;
import app.ad.data.AdItem;
import app.model2.AppModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 看视频得奖励
 */
public class RewardAdTask extends BaseTask<AdItem> implements ResponseParser {

  /**
   * Never null: the constructor replaces null with "".
   */
  public String params;

  public RewardAdTask(String params) {
    super("rewardad", 1303);
    this.params = params != null ? params : "";

  }

  @Override
  public List<KeyValue<?>> buildParams() {
    List<KeyValue<?>> params = new ArrayList<KeyValue<?>>(1);
    params.add(new KeyValue<String>("data", this.params));
    return params;
  }

  @Override
  public ResponseParser<AdItem> getParser() {
    return this;
  }

  @Override
  public Object parse(JsonResult result, ResultData chData) {
    if (result == null || chData == null) {
      return null;
    }
    List<JSONObject> dataset = chData.dataset;
    if (dataset == null || dataset.size() <= 0) {
      return null;
    }
    AdItem ad = null;
    JSONObject json = dataset.get(0);
    if (json != null) {
      try {
        JSONArray adInfoArrayJson = json.optJSONArray("ad_info");
        if (adInfoArrayJson != null) {
          // video_sound is read from the outer object, not from the ad_info item.
          int video_sound = json.optInt("video_sound");
          // An empty ad_info array makes getJSONObject throw into the outer catch, so the result
          // is null.
          JSONObject itemJson = adInfoArrayJson.getJSONObject(0);
          if (itemJson != null) {
            String infoStr = itemJson.optString("info"); //广告详细信息，未解析
            String extraStr = itemJson.optString("extra");//额外信息
            int close_time = itemJson.optInt("close_time");//倒计时间

            int video_judge_time = 0;
            //找出字段在extra字段中
            if (!TextUtils.isEmpty(extraStr)) {
              // video_judge_time stays 0 when extra is empty. Malformed extra text throws into the
              // outer catch, and the method returns null.
              JSONObject extraJson = new JSONObject(extraStr);
              video_judge_time = extraJson.optInt("video_judge_time");
            }


            // optString gives "" when "info" is absent, and parsing "" throws into the outer
            // catch, so no ad is returned.
            JSONObject infoJson = new JSONObject(infoStr);
            List<PromoAd> promoAds = null;
            String source = null;
            try {
              infoJson.optString("id");
              JSONArray extrJsonArray = infoJson.getJSONArray("extra");
              if (extrJsonArray != null) {
                for (int i = 0; i < extrJsonArray.length(); i++) {
                  JSONObject extrJson = extrJsonArray.optJSONObject(i);
                  // source is the "v" of the first object in the extra array. If that object lacks
                  // "v", getString throws into the inner catch before materials are read, so
                  // promoAds stays null and null is returned.
                  if (extrJson != null && extrJson.optString("extraParam") != null) {
                    source = extrJson.getString("v");
                    break;
                  }
                }
              }
              JSONArray materialJsonArray = infoJson.getJSONArray("material");//material子字段，包含广告详细数据
              promoAds = new ArrayList<>();
              // promoAds is created before the loop, so a bad entry keeps what came before it. For
              // example, if entry 0 parses and entry 1 throws, one PromoAd remains and parsing
              // continues.
              for (int i = 0; i < materialJsonArray.length(); i++) {
                JSONObject materialJson = materialJsonArray.getJSONObject(i);
                promoAds.add(new PromoAd(materialJson));
              }
            } catch (JSONException e) {
            }

            if (promoAds == null || promoAds.size() <= 0) {
              return null;
            }

            // Only the first material is used, and it must carry a url.
            PromoAd promoAd = promoAds.get(0);
            if (promoAd == null || promoAd.url == null) {
              return null;
            }

            AdData.AdBody adBody = promoAd.toAdBody();
            if (adBody == null) {
              return null;
            }

            ad = new AdItem();
            ad.tag = promoAd.tag;
            ad.statusText = promoAd.statusText;
            ad.progress = 2000;
            ad.video = adBody.video;
            ad.imageList = adBody.video.cover;
            ad.imageUrl = adBody.adCommon.brandUrl;
            ad.description = adBody.adCommon.brandName;
            ad.title = adBody.adCommon.title;
            AdData.EncourageInfo encourageInfo = adBody.encourageInfo;
            if (encourageInfo != null) {
              ad.rating = encourageInfo.score;
              ad.downloadCount = encourageInfo.comments;
            }
            ad.extraInfo = "";

            if (!TextUtils.isEmpty(source)) {
              ad.source = source;
            }

            AdData.OperateInfo operateInfo = adBody.operate;
            if (operateInfo != null) {
              ad.action = operateInfo.type;
              ad.landingUrl = operateInfo.desc;
              ad.packageName = operateInfo.url;
              ad.extraInfo = operateInfo.packageName;
              ad.appInfo = operateInfo.appInfo;
              boolean isAppInstalled = NovelInfoBinder.isAppInstalled(ad.appInfo);

              // The install check runs only when operate data exists. Without it, the ad is
              // returned with no install check.
              if (!isAppInstalled) {
                NovelInfoBinder.onAppNotInstalled(ad);
                return null;
              }
            }

            ad.applyMonitorUrls(adBody);

            String iconUrl = promoAd.iconUrl;
            if (iconUrl != null) {
              ad.iconUrl = iconUrl;
            }

            // AppModel carries the timing. maxSeconds comes from video_judge_time (0 when extra
            // was empty), closeDelaySeconds from close_time, and rewardType from video_sound.
            AppModel videoParams = new AppModel();
            videoParams.maxSeconds = video_judge_time;
            videoParams.closeDelaySeconds = close_time;
            videoParams.rewardType = video_sound;

            ad.clickHandler = videoParams;
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    // ad is assigned only after every JSON call that can throw, so any JSONException leaves it
    // null here.
    return ad;

  }

}
