/*
 * Decides how to tell the user that a book was added to the shelf. Both methods share one flag in
 * the "NOVEL_SP_BOOK_SHELF" preferences. While the flag is false, they set it and launch a
 * fullscreen float guide carrying a JSON payload; once it is true, they fall back to a dialog or
 * an action toast. showAddShelfToast can also choose the toast on first use for a "novel_hijack"
 * source, and it logs a show event for whichever path it takes.
 */
package app.novel.shelf.dialog;

import android.content.Intent;
import android.text.TextUtils;

import app.ui.toast.NoticeMaker;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.media.tts.storage.PrefStore;
import app.novel.tts.pay.NovelShelfUtil;
import novel.ad.util.NovelAdUtils;
import app.novel.base.runtime.ActivityHolder;

/**
 * 书架加入成功后的提示（dialog / toast）静态逻辑。
 */
public abstract class ShelfAddNotifier {

    /** SharedPreferences 标记位 key：首次加入书架成功后是否已经展示过提示 */
    private static final String KEY_SUCCESS_DIALOG_SHOWED = "key_add_to_book_shelf_success_dialog_showed";

    /**
     * 显示已成功加入书架的提示（FloatGuideActivity）。
     * 只在第一次弹出引导页，之后走 showAddedToShelfDialog。
     */
    public static void showAddShelfSuccessDialog(boolean canUseNextSchemeForGotoShelf) {
        PrefStore prefStore = PrefStore.getInstance("NOVEL_SP_BOOK_SHELF");
        // Defaults to false, so the guide path is taken once before the flag is set.
        boolean showed = prefStore.prefs.getBoolean(KEY_SUCCESS_DIALOG_SHOWED, false);
        if (showed) {
            NovelShelfUtil.showAddedToShelfDialog(canUseNextSchemeForGotoShelf);
            return;
        }

        // The flag is written before the activity check. When no activity is current, the guide is
        // skipped and never retried, and later calls go to showAddedToShelfDialog.
        PrefStore.getInstance("NOVEL_SP_BOOK_SHELF").prefs.edit().putBoolean(KEY_SUCCESS_DIALOG_SHOWED, true).apply();

        if (ActivityHolder.getCurrentActivity() == null) {
            return;
        }

        JSONObject json = new JSONObject();
        try {
            json.put("canUseNextSchemeForGotoShelf", canUseNextSchemeForGotoShelf);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(ActivityHolder.getCurrentActivity(), NovelFloatGuideActivity.class);
        intent.putExtra("guide_type", "add_to_book_shelf_success_dlg");
        intent.putExtra("is_fullscreen", true);
        intent.putExtra("badd_to_book_shelf_success_json", json.toString());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityHolder.getCurrentActivity().startActivity(intent);
    }

    /**
     * 加入书架成功后的提示：首次弹引导页，否则显示"已成功加入书架" toast。
     */
    public static void showAddShelfToast(boolean canUseNextSchemeForGotoShelf,
                                         String pageType,
                                         String ubcPage,
                                         String ubcValue,
                                         String gid,
                                         String cid) {
        // Set only when the caller cannot use the next scheme, the resolved source equals
        // "novel_hijack" and the reader preference "key_novel_hijack_add_shelf_alert" is still
        // false.
        boolean hijackAlertPending = false;
        if (!canUseNextSchemeForGotoShelf) {
            // An empty pageType falls back to getNovelSource with the same flag, which is always
            // false here because this block runs only when the flag is false.
            boolean isHijack = "novel_hijack".equals(
                    TextUtils.isEmpty(pageType) ? NovelAdUtils.getNovelSource(canUseNextSchemeForGotoShelf) : pageType);
            if (isHijack) {
                PrefStore prefStore = PrefStore.getInstance("NOVEL_SP_READER");
                if (!prefStore.prefs.getBoolean("key_novel_hijack_add_shelf_alert", false)) {
                    hijackAlertPending = true;
                }
            }
        }

        // Example: flag false, pageType "novel_hijack", hijack alert unset. hijackAlertPending is
        // then true, so the toast shows and the shelf flag stays false, leaving the guide for a
        // later call.
        boolean dialogShowed = PrefStore.getInstance("NOVEL_SP_BOOK_SHELF").prefs.getBoolean(KEY_SUCCESS_DIALOG_SHOWED, false);

        if (dialogShowed || hijackAlertPending) {
            // The resolved source, not the raw pageType, goes to the toast action, so its click
            // log uses the same source as this show log.
            String realPageType = TextUtils.isEmpty(pageType)
                    ? NovelAdUtils.getNovelSource(canUseNextSchemeForGotoShelf)
                    : pageType;
            NoticeMaker toast = NoticeMaker.create(ActivityHolder.getCurrentActivity(), "\u5df2\u6210\u529f\u52a0\u5165\u4e66\u67b6");
            toast.actionText = "\u67e5\u770b";
            // The action button opens the bookshelf through ShelfAddedToastAction, which receives
            // the scheme flag and the same statistics fields.
            toast.setDuration(3).actionCallback = new ShelfAddedToastAction(
                    canUseNextSchemeForGotoShelf, realPageType, ubcPage, ubcValue, gid, cid);
            toast.show(false);
            // With the scheme flag set, the log uses the fixed "novel" event with value "toast".
            // Otherwise the source-tagged event carries the page, value and ids.
            if (canUseNextSchemeForGotoShelf) {
                NovelShelfUtil.logEvent753("novel", "show", "addedtoshelf", "toast", null);
            } else {
                NovelShelfUtil.logEvent1053(
                        TextUtils.isEmpty(pageType) ? NovelAdUtils.getNovelSource(canUseNextSchemeForGotoShelf) : pageType,
                        "show", ubcPage, "toast", ubcValue, gid, cid);
            }
        } else {
            // Marks the guide as shown before launching, as in showAddShelfSuccessDialog. If no
            // activity is current, the guide is skipped but the flag stays set.
            PrefStore.getInstance("NOVEL_SP_BOOK_SHELF").prefs.edit().putBoolean(KEY_SUCCESS_DIALOG_SHOWED, true).apply();

            if (ActivityHolder.getCurrentActivity() != null) {
                JSONObject json = new JSONObject();
                try {
                    json.put("isLegal", canUseNextSchemeForGotoShelf);
                    // This is the raw pageType, possibly empty, unlike the resolved source used
                    // for the toast. org.json drops a key whose value is null.
                    json.put("ubcFrom", pageType);
                    json.put("ubcPage", ubcPage);
                    json.put("ubcValue", ubcValue);
                    json.put("gid", gid);
                    json.put("cid", cid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(ActivityHolder.getCurrentActivity(), NovelFloatGuideActivity.class);
                intent.putExtra("guide_type", "add_to_book_shelf_success_dlg");
                intent.putExtra("is_fullscreen", true);
                intent.putExtra("badd_to_book_shelf_success_json", json.toString());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityHolder.getCurrentActivity().startActivity(intent);
            }

            // Logged even when no activity was current and the guide did not launch, with value
            // "popup" or "addedtoshelf" instead of "toast".
            if (canUseNextSchemeForGotoShelf) {
                NovelShelfUtil.logEvent753("novel", "show", "addedtoshelf", "popup", null);
            } else {
                NovelShelfUtil.logEvent1053(
                        TextUtils.isEmpty(pageType) ? NovelAdUtils.getNovelSource(canUseNextSchemeForGotoShelf) : pageType,
                        "show", ubcPage, "addedtoshelf", ubcValue, gid, cid);
            }
        }
    }
}
