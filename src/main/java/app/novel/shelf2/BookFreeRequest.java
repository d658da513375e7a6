/*
 * Builds the bookfree request for a group id and parses its novel object into one ShelfItem for
 * BookFreeCallback. Parsing has side effects before the item is built. It picks what the reader's
 * bottom bar shows, enables or disables the red-packet bonus and feeds reader-bottom activity
 * data. It also writes the chapter-end ad, banner ad and cloud TTS speaker settings to
 * preferences. ShelfItem fields are reused for unrelated response values, and BookFreeCallback
 * reads them back under the same field names.
 */
package app.novel.shelf2;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.novel.cache.AdExtraInfo;
import ad.novel.cache.NovelAdRepository;
import app.media.tts.storage.PrefStore;
import app.novel.net.callback.BaseTask;
import app.novel.net.callback.JsonResult;
import app.novel.net.callback.KeyValue;
import app.novel.net.callback.ResponseParser;
import app.novel.net.callback.ResultData;
import app.novel.reader.NovelUtility;
import app.novel.reader.RewardManager;
import app.novel.reader.ui.CommonActManager;
import app.novel.reader.ui.NovelBonusManager;
import app.novel.reader.ui.NovelBottomBar;
import app.promo.model.PromoConfig;

public class BookFreeRequest extends BaseTask<ShelfItem> implements ResponseParser<ShelfItem> {

    public String groupId;

    public BookFreeRequest(String groupId) {
        super("bookfree", 1505);
        this.groupId = groupId;
    }

    @Override
    public List<KeyValue<?>> buildParams() {
        List<KeyValue<?>> params = new ArrayList<>(1);

        // {"gid": "xxxx", trace_log: "xxx"}
        JSONObject real = new JSONObject();
        try {
            real.put("gid", groupId);
            if (!TextUtils.isEmpty(NovelUtility.getTraceLog())) {
                real.put("trace_log", NovelUtility.getTraceLog());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String value = real.toString();

        params.add(new KeyValue<String>("data", value));
        return params;
    }

    @Override
    public ResponseParser<ShelfItem> getParser() {
        return this;
    }

    @Override
    public ShelfItem parse(JsonResult result, ResultData raw) {
        if (result != null && result.data != null) {
            JSONObject novel = result.data.optJSONObject("novel");

            if (novel == null) {
                return null;
            }

            JSONObject cpBanner = novel.optJSONObject("cpbanner");
            // Bottom bar precedence: the cpbanner ad is tried first. The video ad-free banner is
            // tried only if that did not show and the user has reward access, and show(0, false,
            // "") is the fallback.
            boolean hasBottomBarAd = false;
            if (cpBanner != null) {
                hasBottomBarAd = NovelBottomBar.getInstance().showWithAction(
                        cpBanner.optString("banner_doc"),
                        cpBanner.optString("androidcmd")
                );
            }

            JSONObject videoAdFree = novel.optJSONObject("videoadfree");
            boolean hasRewardAccess = RewardManager
                    .getInstance()
                    .checkRewardAccess(NovelUtility.getNovelUid());
            // The reward type is loaded on every response, whether or not the video banner is
            // used.
            RewardManager.getInstance().loadRewardType();
            if (!hasBottomBarAd
                    && videoAdFree != null
                    && hasRewardAccess) {
                String rewardDoc = videoAdFree.optString("video_banner_doc");
                String rewardCmd = videoAdFree.optString("video_androidcmd");
                hasBottomBarAd = NovelBottomBar.getInstance().showWithAction(rewardDoc, rewardCmd);
            }

            if (!hasBottomBarAd) {
                NovelBottomBar.getInstance().show(0, false, "");
            }

            // 有底部栏广告时禁用红包
            NovelBonusManager.getInstance().setDisabled(hasBottomBarAd);
            // The bonus parses this response only when no bottom bar ad took the slot.
            // FreeEndTimeCallback.onEmpty instead re-enables the bonus and parses null.
            if (!hasBottomBarAd) {
                NovelBonusManager.getInstance().parseResponse(novel);
            }

            CommonActManager.getInstance().parseActDatas(novel.optJSONArray("readerBottom"));

            JSONObject bookFree = novel.optJSONObject("bookfree");
            JSONObject sevenDaysFree = novel.optJSONObject("7daysfree");
            JSONObject guest1DayFree = novel.optJSONObject("guest1dayfree");
            JSONObject membershipValue = novel.optJSONObject("membership");
            JSONObject membershipPlus = novel.optJSONObject("membershipplus");

            // Fields keep their defaults for any section missing from the response, which makes
            // the matching branch in BookFreeCallback skip.
            ShelfItem result1 = new ShelfItem();
            try {
                // bookfree
                if (bookFree != null) {
                    // isNew carries is_free_for_now, and title carries end_time as seconds text
                    // that is later parsed with NovelUtility.parseLongSafely.
                    result1.isNew = bookFree.optBoolean("is_free_for_now");
                    result1.title = bookFree.optString("end_time");
                }

                // sevenDaysFree
                if (sevenDaysFree != null) {
                    // bookId carries the toast text, addTime the end time in seconds, and category
                    // the text prefix.
                    result1.isDownloaded = sevenDaysFree.optBoolean("in_7days_free");
                    result1.bookId = sevenDaysFree.optString("toast");
                    sevenDaysFree.optString("doc");
                    result1.addTime = sevenDaysFree.optLong("seven_days_end_time");
                    result1.category = sevenDaysFree.optString("txt_profix");
                }

                // guest1DayFree
                if (guest1DayFree != null) {
                    // isSelected marks the guest offer as claimed and lastReadTime holds end_time
                    // in seconds. author, name, footer and subtitle must all be non-empty for the
                    // countdown in BookFreeCallback.
                    result1.isSelected = guest1DayFree.optBoolean("is_got");
                    result1.lastReadTime = guest1DayFree.optLong("end_time");
                    result1.author = guest1DayFree.optString("title");
                    result1.name = guest1DayFree.optString("img_url");
                    result1.cover = guest1DayFree.optString("sub_title");
                    result1.footer = guest1DayFree.optString("desc");
                    result1.subtitle = guest1DayFree.optString("button_doc");
                }

                // novel#cpbanner
                if (cpBanner != null) {
                    NovelAdRepository.INSTANCE.setExtraInfo(new AdExtraInfo("", ""));
                }

                // membershipValue
                if (membershipValue != null) {
                    // The membership end time is in seconds, and BookFreeCallback compares it with
                    // the current second.
                    MembershipInfo source = new MembershipInfo();
                    source.toast = membershipValue.optString("toast");
                    source.txtPrefix = membershipValue.optString("txt_profix");
                    source.endTime = membershipValue.optLong("end_time");
                    membershipValue.optBoolean("isvip");
                    result1.source = source;
                }

                // novel.noadauth
                JSONObject noAdAuth = novel.optJSONObject("noadauth");
                if (noAdAuth != null) {
                    // The bookData flag is copied onto the config only when both exist. extraInfo
                    // is assigned even when fromJson returned null.
                    PromoConfig config = PromoConfig.fromJson(noAdAuth);
                    if (config != null) {
                        JSONObject bookData = novel.optJSONObject("bookData");
                        if (bookData != null) {
                            boolean isYuewen = bookData.optBoolean("is_yuewen");
                            config.isYuewen = isYuewen;
                        }
                    }

                    result1.extraInfo = config;
                }

                //parse novel#hasCtapterEndAd
                boolean show_chapter_end_ad = novel.optInt("hasChapterEndAd") == 1 ? true : false;
                PrefStore.getInstance("NOVEL_SP_READER")
                        .prefs
                        .edit()
                        .putBoolean("key_can_show_chapter_end_ad", show_chapter_end_ad)
                        .apply();

                // novel#hasBarAdBanner
                boolean showLegalBannerAd = novel.optInt("hasBarAdBanner", 1) == 1;
                PrefStore.getInstance("NOVEL_SP_READER")
                        .prefs
                        .edit()
                        .putBoolean("key_can_show_legal_banner_ad", showLegalBannerAd)
                        .apply();

                // 云端 TTS 开启时保存发音人配置
                if (novel.optInt("cloud_tts_on") != 0) {
                    JSONArray speakers = novel.optJSONArray("speakers");
                    if (speakers != null) {
                        String speakersString = speakers.toString();
                        PrefStore.getInstance("NOVEL_SP_TTS")
                                .prefs
                                .edit()
                                .putString("key_legal_reader_tts_config", speakersString)
                                .apply();
                    }
                }

                // membershipPlus
                if (membershipPlus != null) {
                    ShelfItem.ShelfSortOptions info = new ShelfItem.ShelfSortOptions();

                    String state = membershipPlus.optString("isVip");
                    // optString also turns a numeric 1 into "1", so either form counts as VIP. Any
                    // other value, including "true", does not.
                    info.ascending = "1".equals(state);

                    // vipEndTime and remainTime are read as ints and stored in order and mode,
                    // while lastVipEndTime goes to time as a long.
                    int endTime = membershipPlus.optInt("vipEndTime");
                    info.order = endTime;

                    int remainTime = membershipPlus.optInt("remainTime");
                    info.mode = remainTime;

                    membershipPlus.optString("cmd");

                    info.time = membershipPlus.optLong("lastVipEndTime");

                    result1.sortOptions = info;
                }

                // url is always set, to an empty string when giftreward_schema is missing.
                // BookFreeCallback stores it as the shelf record key.
                result1.url = novel.optString("giftreward_schema");
            } catch (Exception e) {
                Log.e("parse book free error", e.getMessage());
            }

            return result1;
        }
        return null;
    }

}
