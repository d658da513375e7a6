package com.baidu.searchbox.discovery.novel;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.reader.NovelManager;
import app.reader.novel.business.NovelUtils;
import app.reader.novel.business.model.BookInfo;
import app.reader.novel.core.base.db.BookShelfDbManager;

/**
 * The novel pages' calls that open the reader or another page, or read a shelf book's reading
 * state, on behalf of the JS bridge.
 */
public class NovelInterfaceProxySubject {
    public final Context context;

    public NovelInterfaceProxySubject(Context context) {
        this.context = context;
    }

    /**
     * Opens the book the page names (gid, name, free, cid) in the reader, at cid when given; false
     * for a page without a valid gid.
     */
    public boolean openReader(String param) {
        try {
            JSONObject object = new JSONObject(param);
            String gid = object.optString("gid");
            if (NovelUtils.parseGid(gid) <= 0) {
                return false;
            }
            String free = TextUtils.equals(object.optString("free"), "0") ? "0" : "1";
            reader.manager.BookInfo book = new reader.manager.BookInfo(gid, object.optString("name"), 2, free,
                    object.optString("cid"), -1, null, null, null, "", "", "", "", null);
            NovelManager.getInstance().openReader(context, book, false);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Opens the page the call names (a url, or JSON with url and title) as a second novel page. */
    public boolean openSubPage(String param) {
        if (TextUtils.isEmpty(param)) {
            return false;
        }
        String url = param;
        String title = "";
        try {
            JSONObject object = new JSONObject(param);
            url = object.optString("url");
            title = object.optString("title");
        } catch (JSONException e) {
            // a plain url
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(context, DiscoveryNovelSecondActivity.class);
        intent.putExtra(DiscoveryNovelWebActivity.KEY_REQUEST_URL, url);
        intent.putExtra(DiscoveryNovelWebActivity.KEY_NOVEL_TITLE, title);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /**
     * The reading state of the shelf book gid as JSON (gid, cid, chapter, progress, read time);
     * an empty object for a book not on the shelf.
     */
    public String readInfo(String param) {
        JSONObject result = new JSONObject();
        try {
            long gid = NovelUtils.parseGid(new JSONObject(param).optString("gid"));
            BookInfo info = gid > 0 ? BookShelfDbManager.getInstance().getBookInfo(gid) : null;
            if (info != null) {
                result.put("gid", String.valueOf(info.gId));
                result.put("cid", info.currentChapterCid);
                result.put("chapter", info.currentChapterName);
                result.put("progress", info.readProgress);
                result.put("readtime", info.readTime);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }
}
