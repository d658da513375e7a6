package app.reader.novel.business;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.reader.NovelUtility;
import app.novel.tts.pay.NovelShelfUtil;
import app.reader.novel.framework.runtime.NovelSdk;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import app.reader.novel.business.model.BookInfo;
import app.reader.novel.core.base.ShelfStat;
import ud264.ud248.ud6e0.uafd4.ucdcc.shelf.ShelfRefreshEvent;

/** Helpers of the novel web pages' calls. */
public final class NovelUtils {
    private NovelUtils() {
    }

    /** A book id from the page's text; -1 when the text is no number. */
    public static long parseGid(String gid) {
        return NovelUtility.parseLongSafely(gid == null ? null : gid.trim());
    }

    /** Counts a book put on the shelf from the page from. */
    public static void reportAddToShelf(BookInfo info, String from) {
        if (info != null) {
            ShelfStat.report("add_novel", from, "", String.valueOf(info.gId));
        }
    }

    /**
     * Shows the new user's bonus the page sent (its JSON: title and desc) over the page it came
     * from, as a guide of type "new_user_bonus_" + page.
     */
    public static void showNewUserBonus(String param, String page) {
        if (TextUtils.isEmpty(param)) {
            return;
        }
        Context context = NovelSdk.getAppContext();
        Intent intent = new Intent(context, NovelFloatGuideActivity.class);
        intent.putExtra(NovelFloatGuideActivity.EXTRA_GUIDE_TYPE, "new_user_bonus_" + page);
        intent.putExtra(NovelFloatGuideActivity.EXTRA_DATA, param);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Tells the bookshelf that the book gid left it, so it loads its books again. */
    public static void onBookRemoved(String gid) {
        NovelShelfUtil.registerBus(new ShelfRefreshEvent());
    }

    /**
     * The data a pay page gets: the non-empty values as one JSON object ("gid", "cid", "source",
     * "price", "webdata", "extra").
     */
    public static String buildPayData(String gid, String cid, String source, String price, String webData, String extra) {
        JSONObject data = new JSONObject();
        String[] names = {"gid", "cid", "source", "price", "webdata", "extra"};
        String[] values = {gid, cid, source, price, webData, extra};
        try {
            for (int i = 0; i < names.length; i++) {
                if (!TextUtils.isEmpty(values[i])) {
                    data.put(names[i], values[i]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data.toString();
    }

    /** The purchase status a book's pay info (JSON) holds; null when it holds none. */
    public static String getPurchaseStatus(Context context, String payInfo) {
        if (TextUtils.isEmpty(payInfo)) {
            return null;
        }
        try {
            return new JSONObject(payInfo).optString("status", null);
        } catch (JSONException e) {
            return null;
        }
    }
}
