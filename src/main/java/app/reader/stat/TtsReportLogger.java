/*
 * Sends TTS usage and payment statistics through NovelShelfUtil, with one method per user action
 * or panel, reached through a lazily created shared instance. Most methods log event id 753 with
 * an action, "reader_setting", their own key and "novel". The payment and purchase methods use
 * logEvent1022, the detail page methods use logEvent1764, and reportEvent logs event id 819 with
 * ad fields looked up in NovelAdRepository. Some keys are chosen from the current playback state,
 * or from the tone config in ConfigStore, which getToneSelectedInfo and getToneKey turn into a key
 * string.
 */
package app.reader.stat;

import app.reader.tts.messaging.ConfigStore;
import app.novel.tts.pay.NovelShelfUtil;
import ad.novel.cache.ChapterAdConfig;
import ad.novel.cache.NovelAdRepository;
import reader.manager.BookInfo;
import reader.playback.ReaderPlayback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TtsReportLogger {

    /**
     * Shared instance, which stays null until the first getInstance call creates it.
     */
    public static TtsReportLogger instance;

    /**
     * Logs an ad event for the book and chapter now playing. avp1, avp2 and pp fill the admould,
     * adtype and adjili fields; the other strings are passed straight to the log call.
     */
    public final void reportEvent(String act,
                                  String evt,
                                  String page,
                                  String modu,
                                  String pos,
                                  String avp1,
                                  String avp2,
                                  String pp) {

        BookInfo bookInfo = ReaderPlayback.getInstance().bookInfo;

        // Without a book there is no book id to attach, so nothing is logged.
        if (bookInfo == null) {
            return;
        }

        String bookId = bookInfo.bookId;
        String chapterCid = ReaderPlayback.getInstance().getChapterCid();
        ChapterAdConfig config =
                NovelAdRepository.INSTANCE.findChapterConfig(bookId, chapterCid);

        // Stays null when the repository has no config for this book and chapter, and that null is
        // then logged as adsource.
        String adSource = null;
        if (config != null) {
            adSource = config.sourceType;
        }

        // HashMap accepts null values, so a null adsource, cid or parameter goes in as an explicit
        // null entry.
        Map<String, String> ppMap = new HashMap<>();

        ppMap.put("adsource", adSource);
        ppMap.put("admould", avp1);
        ppMap.put("adtype", avp2);
        ppMap.put("adjili", pp);
        ppMap.put("bookid", bookId);
        ppMap.put("cid", chapterCid);
        // cpid is always sent, and always as null.
        ppMap.put("cpid", null);

        // The arguments are reordered here: act is passed fifth, after page and modu, not first as
        // it was received.
        NovelShelfUtil.logEventWithExt("819", evt, page, modu, act, pos, ppMap);
    }

    /**
     * This method and the other event-753 methods share one call shape: action, "reader_setting",
     * their own key, "novel", then two more fields. Only reportOpenTts fills the last of those
     * fields; the others pass null for both.
     */
    public void showSettingPanel() {

        NovelShelfUtil.logEvent("753",
                "show",
                "reader_setting",
                "tts_setting",
                "novel",
                null,
                null);
    }

    public void clickPause() {
        NovelShelfUtil.logEvent("753",
                "click",
                "reader_setting",
                "tts_zanting",
                "novel",
                null,
                null);
    }

    public void clickSpeed() {
        NovelShelfUtil.logEvent("753",
                "click",
                "reader_setting",
                "tts_yusu",
                "novel",
                null,
                null);
    }

    public void clickVip() {
        NovelShelfUtil.logEvent("753",
                "click",
                "reader_setting",
                "tts_vip",
                "novel",
                null,
                null);
    }

    public void showTimePanel() {
        NovelShelfUtil.logEvent("753",
                "show",
                "reader_setting",
                "tts_time_mianban",
                "novel",
                null,
                null);
    }

    public void showSpeedPanel() {
        NovelShelfUtil.logEvent("753",
                "show",
                "reader_setting",
                "tts_yusu_mianban",
                "novel",
                null,
                null);
    }

    public void closeSpeedPanel() {
        NovelShelfUtil.logEvent("753",
                "click",
                "reader_setting",
                "tts_yusu_guanbi",
                "novel",
                null,
                null);
    }

    public void clickViewOriginal() {
        NovelShelfUtil.logEvent("753",
                "click",
                "reader_setting",
                "tts_chakanyuanwen",
                "novel",
                null,
                null);
    }

    public void clickTimingTts() {
        NovelShelfUtil.logEvent("753",
                "click",
                "reader_setting",
                "timing_tts",
                "novel",
                null,
                null);
    }

    /**
     * Maps the playback speed index to a key whose number is the index plus three. For example,
     * index 2 gives "tts_tone_speed_5" and index 6 gives "tts_tone_speed_9". Any index outside 0
     * to 6 keeps the initial "tts_tone_speed_3", the same key as index 0.
     */
    public void reportSpeedSelected() {
        int speedSelected = ReaderPlayback.getInstance().getSpeedSelected();
        String status = "tts_tone_speed_3";
        // The int is switched on as its decimal string, so a negative index such as -1 becomes
        // "-1" and matches no case.
        switch (String.valueOf(speedSelected)) {
            case "0" :
                status = "tts_tone_speed_3";
                break;
            case "1" :
                status = "tts_tone_speed_4";
                break;
            case "2" :
                status = "tts_tone_speed_5";
                break;
            case "3" :
                status = "tts_tone_speed_6";
                break;
            case "4" :
                status = "tts_tone_speed_7";
                break;
            case "5" :
                status = "tts_tone_speed_8";
                break;
            case "6" :
                status = "tts_tone_speed_9";
                break;
        }

        NovelShelfUtil.logEvent("753",
                "click",
                "reader_setting",
                status,
                "novel",
                null,
                null);
    }

    public void clickCatalog() {
        NovelShelfUtil.logEvent("753",
                "click",
                "reader_setting",
                "tts_qushujia",
                "novel",
                null,
                null);
    }

    public void clickCatalogReverse() {
        NovelShelfUtil.logEvent("753",
                "click",
                "reader_setting",
                "tts_mulu_daoxu",
                "novel",
                null,
                null);
    }

    public void clickCatalogItem() {
        NovelShelfUtil.logEvent("753",
                "click",
                "reader_setting",
                "tts_mulu_dianji",
                "novel",
                null,
                null);
    }

    public void showCatalogPanel() {
        NovelShelfUtil.logEvent("753",
                "show",
                "reader_setting",
                "tts_mulu_mianban",
                "novel",
                null,
                null);
    }

    public void clickTimbre() {
        NovelShelfUtil.logEvent("753",
                "click",
                "reader_setting",
                "tts_yinse",
                "novel",
                null,
                null);
    }

    public void closeTimbre() {
        NovelShelfUtil.logEvent("753",
                "click",
                "reader_setting",
                "tts_yinse_guanbi",
                "novel",
                null,
                null);
    }

    public void clickRecommend() {
        NovelShelfUtil.logEvent("753",
                "click",
                "reader_setting",
                "tts_tuijian",
                "novel",
                null,
                null);
    }

    public void clickNextChapter() {
        NovelShelfUtil.logEvent("753",
                "click",
                "reader_setting",
                "tts_xiayizhang",
                "novel",
                null,
                null);
    }

    public void clickBookshelf() {
        NovelShelfUtil.logEvent("753",
                "click",
                "reader_setting",
                "tts_qushucheng",
                "novel",
                null,
                null);
    }

    public void clickProgressBar() {
        NovelShelfUtil.logEvent("753",
                "click",
                "reader_setting",
                "tts_jindutiao",
                "novel",
                null,
                null);
    }

    public void clickPlay() {
        NovelShelfUtil.logEvent("753",
                "click",
                "reader_setting",
                "tts_bofang",
                "novel",
                null,
                null);
    }

    public void clickMenu() {
        NovelShelfUtil.logEvent("753",
                "click",
                "reader_setting",
                "tts_mulu",
                "novel",
                null,
                null);
    }

    public void clickSwitchVoice() {
        NovelShelfUtil.logEvent("753",
                "click",
                "reader_setting",
                "tts_huanyihuan",
                "novel",
                null,
                null);
    }

    public void clickPrevChapter() {
        NovelShelfUtil.logEvent("753",
                "click",
                "reader_setting",
                "tts_shangyizhang",
                "novel",
                null,
                null);
    }

    /**
     * Reads the stored tone selection from ConfigStore as JSON text with quality and choose
     * fields, then converts it through getToneKey. Returns null when no config is stored or the
     * text does not parse.
     */
    public String getToneSelectedInfo() {
        Object json = ConfigStore.getInstance().getConfig("READER_GET_TONE_SELECTED_INFO", null);
        if (json == null) {
            return null;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json.toString());
            // optString returns an empty string for a missing field, never null, so getToneKey
            // always receives strings; an empty choose keeps that method's default key.
            String quality = jsonObject.optString("quality");
            String choose = jsonObject.optString("choose");
            return getToneKey(quality, choose);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public void closeCatalog() {
        NovelShelfUtil.logEvent("753",
                "click",
                "reader_setting",
                "tts_mulu_guanbi",
                "novel",
                null,
                null);
    }

    public void clickAddToCatalog() {
        NovelShelfUtil.logEvent("753",
                "click",
                "reader_setting",
                "tts_jiarushujia",
                "novel",
                null,
                null);
    }

    public void showTimbrePanel() {
        NovelShelfUtil.logEvent("753",
                "show",
                "reader_setting",
                "tts_yinse_mianban",
                "novel",
                null,
                null);
    }

    /**
     * Logs two events for one switch: first a general "tts_duojuese" click, then an on or off key
     * for the chosen state.
     */
    public void reportRoleSwitch(String role) {
        NovelShelfUtil.logEvent("753",
                "click",
                "reader_setting",
                "tts_duojuese",
                "novel",
                null,
                null);

        boolean isMulti;
        try {
            // Boolean.parseBoolean gives true only for "true" in any letter case; null or any
            // other text gives false, which logs "off_AIrole".
            isMulti = Boolean.parseBoolean(role);
        } catch (Exception e) {
            isMulti = true;
        }
        // 是否多角色
        NovelShelfUtil.logEvent("753",
                "click",
                "reader_setting",
                isMulti ? "on_AIrole" : "off_AIrole",
                "novel",
                null,
                null);
    }

    /**
     * selectedTime must not be null, because switching on a null string throws
     * NullPointerException. "0" and any unmatched value log "timing_no_tts"; for example, "3" logs
     * "timing30_tts" and "6" logs "timing200_tts".
     */
    public void reportTimingSelected(String selectedTime) {
        String time;
        switch (selectedTime) {
            case "0" :
            default:
                time = "timing_no_tts";
                break;
            case "1" :
                time = "timing_benzhang";
                break;
            case "2" :
                time = "timing15_tts";
                break;
            case "3" :
                time = "timing30_tts";
                break;
            case "4" :
                time = "timing60_tts";
                break;
            case "5" :
                time = "timing90_tts";
                break;
            case "6" :
                time = "timing200_tts";
                break;
        }

        NovelShelfUtil.logEvent("753",
                "click",
                "reader_setting",
                time,
                "novel",
                null,
                null);
    }

    /**
     * The gid is sent as a JSON object string in the last field; for example, gid "12" gives
     * {"gid":"12"}. With a null gid, org.json's put removes the key, so "{}" is sent.
     */
    public void reportOpenTts(String gid) {
        JSONObject json = new JSONObject();
        try {
            json.put("gid", gid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NovelShelfUtil.logEvent("753",
                "click",
                "reader_setting",
                "open_tts",
                "novel",
                null,
                json.toString());
    }

    /**
     * Turns quality and choose codes into a tone key. Quality "2" gives "on_AIrole" whatever
     * choose is. Quality "0" picks an on_ key for choose "0" to "3" and otherwise keeps
     * "on_select_man". Any other quality picks an off_ key and defaults to "off_select_man".
     * Example: quality "1" with choose "2" gives "off_standard_man", but quality "0" with choose
     * "2" gives "on_qinggan_man". choose must not be null unless quality is "2".
     */
    public String getToneKey(String quality, String choose) {
        String key = "on_select_man";
        // This check comes first, so quality "2" never reaches either choose switch.
        if ("2".equals(quality)) { // 多角色
            key = "on_AIrole";
        } else if ("0".equals(quality)) {
            switch (choose) {
                case "0" : {
                    key = "on_select_man";
                }
                break;
                case "1" : {
                    key = "on_sweet_woman";
                }
                break;
                case "2" : {
                    key = "on_qinggan_man";
                }
                break;
                case "3" : {
                    key = "on_standard_woman";
                }
                break;
            }
        } else {
            switch (choose) {
                case "0" : {
                    key = "off_select_man";
                }
                break;
                case "1" : {
                    key = "off_sweet_woman";
                }
                break;
                case "2" : {
                    key = "off_standard_man";
                }
                break;
                case "3" : {
                    key = "off_standard_woman";
                }
                break;
                default: {
                    key = "off_select_man";
                }
                break;
            }
        }

        return key;
    }

    /**
     * Creates the shared instance on first use. The second null check inside the lock stops two
     * callers that both saw null from each building an instance.
     */
    public static TtsReportLogger getInstance() {
        if (instance == null) {
            synchronized (TtsReportLogger.class) {
                if (instance == null) {
                    instance = new TtsReportLogger();
                }
            }
        }

        return instance;
    }

    /**
     * The position depends on whether the player is ready at click time: "yhpage_vip" when
     * isPlayerReady is true, "yhpage" otherwise.
     */
    public void reportVipBuy() {
        NovelShelfUtil.logEvent1022("novel",
                "click",
                "chapterbuy_tts",
                "paynovel",
                ReaderPlayback.getInstance().isPlayerReady() ? "yhpage_vip" : "yhpage",
                null,
                null,
                null);
    }

    public void reportLogin() {
        NovelShelfUtil.logEvent1022("novel",
                "click",
                "chapterbuy_tts",
                "paynovel",
                "logon",
                null,
                null,
                null);
    }

    /**
     * Makes the same readiness-based choice as reportVipBuy: "paychapter_vip" or "paychapter".
     */
    public void reportPayChapter() {
        NovelShelfUtil.logEvent1022("novel",
                "click",
                "chapterbuy_tts",
                "paynovel",
                ReaderPlayback.getInstance().isPlayerReady() ? "paychapter_vip" : "paychapter",
                null,
                null,
                null);
    }

    /**
     * Only the module and page are set; the position and all later fields are null.
     */
    public void showPayPopup() {
        NovelShelfUtil.logEvent1022("novel",
                "show",
                "chapterbuy_tts",
                "paynovel",
                null,
                null,
                null,
                null);
    }

    /**
     * The caller's type string is passed unchanged as the position.
     */
    public void showMultiPurchase(String type) {
        NovelShelfUtil.logEvent1022("novel",
                "show",
                "chapter_purchase_tts",
                "multi_purchase",
                type,
                null,
                null,
                null);
    }

    public void showTtsPopup() {
        NovelShelfUtil.logEvent1022("novel", "show", "tts_popup", null, null, null, null, null);
    }

    public void clickDiscountDetail() {
        NovelShelfUtil.logEvent1022("novel",
                "click",
                "chapter_purchase_tts",
                "multi_purchase",
                "discount_detail",
                null,
                null,
                null);
    }

    public void clickVipPopup() {
        NovelShelfUtil.logEvent1022("novel", "click", "tts_popup", null, "vip", null, null, null);
    }

    /**
     * The money string is passed as the position, under the same page and module as
     * showMultiPurchase.
     */
    public void clickMultiPurchase(String money) {
        NovelShelfUtil.logEvent1022("novel",
                "click",
                "chapter_purchase_tts",
                "multi_purchase",
                money,
                null,
                null,
                null);
    }

    /**
     * Uses logEvent1764, which carries bookId and ttsStatus along with a fixed true flag;
     * showDetailTts sends the same fields with the action "show".
     */
    public void clickDetailTts(String bookId, String ttsStatus) {
        NovelShelfUtil.logEvent1764("novel",
                "click",
                "detail",
                "detail_tts",
                bookId,
                ttsStatus,
                true,
                null);
    }

    /**
     * Picks "autopay_vip" or "autopay" by player readiness, as reportVipBuy does.
     */
    public void clickAutoPay() {
        NovelShelfUtil.logEvent1022("novel",
                "click",
                "chapterbuy_tts",
                "paynovel",
                ReaderPlayback.getInstance().isPlayerReady() ? "autopay_vip" : "autopay",
                null,
                null,
                null);
    }

    public void showDetailTts(String bookId, String ttsStatus) {
        NovelShelfUtil.logEvent1764("novel",
                "show",
                "detail",
                "detail_tts",
                bookId,
                ttsStatus,
                true,
                null);
    }

    /**
     * Logs position "page" under the same page and module as the multi-purchase clicks.
     */
    public void showPurchasePage() {
        NovelShelfUtil.logEvent1022("novel",
                "show",
                "chapter_purchase_tts",
                "multi_purchase",
                "page",
                null,
                null,
                null);
    }
}
