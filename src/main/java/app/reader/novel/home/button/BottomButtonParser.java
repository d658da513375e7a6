/*
 * Fills one field of a BottomButtonInfo from a single JSON entry of a detail page's bottom bar,
 * choosing the field by btnType. Each accepted type replaces its field with a fresh ButtonData, so
 * calling once per entry builds up the whole bar. The read button also sets info.fromAction from
 * its slog. Through the opt getters, a missing key comes out as an empty string, 0 or false.
 */
package app.reader.novel.home.button;

import android.text.TextUtils;

import org.json.JSONObject;

import app.reader.novel.ui.detail.bottom.model.BottomButtonInfo;

/**
 * Reads one button of a detail page's bottom bar ("btnInfo" entry) into BottomButtonInfo by its
 * btn_type: "1" the add-to-shelf button, "2" the rule button (only with a text), "3" the read
 * button. Other types change nothing.
 */
public final class BottomButtonParser {

    private BottomButtonParser() {
    }

    public static void parse(String btnType, BottomButtonInfo info, JSONObject btnObject) {
        if (info == null || btnObject == null || btnType == null) {
            return;
        }
        switch (btnType) {
            case "1": {
                BottomButtonInfo.ButtonData shelfButton = new BottomButtonInfo.ButtonData();
                shelfButton.content = btnObject.optString("btn_content");
                // optString turns a numeric tip_content of 1 into "1" as well, so both forms show
                // the tip; a missing key gives "" and no tip.
                shelfButton.showTip = "1".equals(btnObject.optString("tip_content"));
                JSONObject extInfo = btnObject.optJSONObject("extInfo");
                if (extInfo != null) {
                    readBook(shelfButton, extInfo);
                    // Without extInfo the book fields stay null and isInShelf stays false.
                    shelfButton.isInShelf = extInfo.optInt("isInShelf") == 1;
                }
                info.shelfButton = shelfButton;
                break;
            }
            case "2": {
                // A rule button with empty or missing btn_content is dropped, and any ruleButton
                // set by an earlier call stays in place.
                if (!TextUtils.isEmpty(btnObject.optString("btn_content"))) {
                    BottomButtonInfo.ButtonData ruleButton = new BottomButtonInfo.ButtonData();
                    ruleButton.clickType = btnObject.optString("clicktype");
                    ruleButton.content = btnObject.optString("btn_content");
                    ruleButton.ruleDoc = btnObject.optString("rule_doc");
                    info.ruleButton = ruleButton;
                }
                break;
            }
            case "3": {
                BottomButtonInfo.ButtonData readButton = new BottomButtonInfo.ButtonData();
                readButton.content = btnObject.optString("btn_content");
                readButton.showTip = "1".equals(btnObject.optString("tip_content"));
                readButton.scheme = btnObject.optString("scheme");
                JSONObject extInfo = btnObject.optJSONObject("extInfo");
                if (extInfo != null) {
                    readBook(readButton, extInfo);
                    readButton.cid = extInfo.optString("cid");
                    readButton.isLastChapter = extInfo.optInt("isLastChapter") == 1;
                    readButton.chapter = extInfo.optString("chapter");
                    // A missing free key reads as 0.
                    readButton.free = extInfo.optInt("free");
                    readButton.from = extInfo.optString("from");
                    readButton.query = extInfo.optString("query");
                    readButton.slog = extInfo.optString("slog");
                    readButton.updateTime = extInfo.optString("updateTime");
                    // The visit's source travels in the read button's slog.
                    if (!TextUtils.isEmpty(readButton.slog)) {
                        try {
                            // slog holds JSON text itself: a slog of {"fromaction":"push"} sets
                            // fromAction to "push", and a slog without fromaction sets it to "".
                            info.fromAction = new JSONObject(readButton.slog).optString("fromaction");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                info.readButton = readButton;
                break;
            }
            // Types other than the exact strings "1", "2" and "3", such as " 1", leave info as it
            // was.
            default:
                break;
        }
    }

    /** The book both the shelf and the read button carry. */
    private static void readBook(BottomButtonInfo.ButtonData button, JSONObject extInfo) {
        // Each missing key becomes "", so a button without extInfo keeps null book fields, while
        // one with extInfo gets empty strings for absent keys.
        button.bookName = extInfo.optString("bookName");
        button.author = extInfo.optString("author");
        button.coverImage = extInfo.optString("coverImage");
        button.lastChapterName = extInfo.optString("lastChapterName");
        button.gid = extInfo.optString("gid");
    }
}
