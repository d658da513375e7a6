/*
 * Opens a book from a pirated website in the reader. startHijackBook checks its inputs and closes
 * any reader session that shows a different book. It then parses hijackgid as a JSON object to get
 * the chapter id, chapter title, site URL and script parameters. From these it builds a BookInfo
 * and a single free CatalogItem, seeds the repository's catalog and current book, and asks
 * NovelManager to open the reader. Along the way the static source string is set to the shelf
 * suffix.
 */
package app.novel.pirated.hijack;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import novel.jsbridge.NovelCoreJavaScriptInterface;
import app.novel.reader.NovelManager;
import app.novel.reader.NovelUtility;
import app.reader.data.ReaderServiceHolder;
import app.promo.model.CatalogItem;
import app.novel.discovery.ui.NovelLog;
import app.novel.pay.PayStatistics;
import reader.manager.BookInfo;
import reader.manager.ReaderManager;

public abstract class PiratedBookLauncher {

    /**
     * Query-string suffix chosen by setSource; it stays null until setSource is called with 0 or
     * 1.
     */
    public static String source;

    /**
     * 0 selects the shelf suffix and 1 the hijack suffix; any other value leaves the current
     * suffix unchanged.
     */
    public static void setSource(int source) {
        switch (source) {
            case 0:
                PiratedBookLauncher.source = "&source=shelf";
                break;
            case 1:
                PiratedBookLauncher.source = "&source=hijack";
                break;
        }
    }

    public static void startHijackBook(long gid, String name, String url, String hijackgid, String hijackId) {
      // Both url and hijackgid are required. hijackgid must also parse as JSON, or the
      // JSONException branch logs the error and nothing is opened.
      if (TextUtils.isEmpty(url) || TextUtils.isEmpty(hijackgid)) {
          NovelLog.logError("startHijackBookFromShelf execute error");
          return;
      }

        BookInfo currentInfo = ReaderServiceHolder.repository.currentBook;
        // Only a different open book triggers the reset. For example, a current bookId "123" with
        // gid 456 clears the callback name and finishes the reader, while the same id, an empty id
        // or no current book keeps the session.
        if(currentInfo != null && !TextUtils.isEmpty(currentInfo.bookId) && !currentInfo.bookId.equals("" + gid)) {
            PiratedWebBridge.getInstance().resetState();
            PiratedWebBridge.getInstance().setCallbackName(null);
            ReaderManager.getInstance(NovelRuntime.getAppContext()).sendPluginCommand("finish_bdreader", null);
        }
        // Zeroes the interface's last check time, as resetState also does.
        NovelCoreJavaScriptInterface.lastCheckTime = 0;
        try {
            JSONObject  hijack = new JSONObject(hijackgid);
            String hijackChapterId = hijack.optString("hijack_chapter_id", "");
            String chapterTitle = hijack.optString("hijack_current_chapter_title", "");
           
            PayStatistics.setSource("shelf");
            JSONObject customJson = new JSONObject();
            JSONObject slogJson = new JSONObject();
            slogJson.put("page", PayStatistics.getDefaultFrom());
            customJson.put("slog", slogJson);
            // The hijack chapter id becomes the starting chapter. The site URL and JS parameter
            // come from the same JSON and default to empty strings.
            BookInfo bookInfo = new BookInfo("" + gid, name, 2, "1", hijackChapterId, -1,
                    null, hijackId, url, "", hijack.optString("hijack_website_url", ""), "",
                    hijack.optString("hijack_jsparam", "")
                    , customJson.toString()
            );
            // The catalog holds one entry keyed by the hijack chapter id, with the free flag "1"
            // and purchase and public status set to 0.
            CatalogItem catalogItem = new CatalogItem();
            catalogItem.setFreeFlag("1");
            catalogItem.setEncrypt(hijackChapterId);
            catalogItem.setTitle(chapterTitle);
            catalogItem.setSource(hijackChapterId);
            catalogItem.setCid(hijackChapterId);
            catalogItem.setUpdateTime(0L);
            catalogItem.setPurchase(0);
            catalogItem.setDatapath("");
            catalogItem.setPublicStatus(0);
            // bookId is the decimal text of gid, so parsing it back yields gid.
            ReaderServiceHolder.repository.loadCatalogFromPiratedWebSite(NovelUtility.parseLongSafely(bookInfo.bookId), catalogItem);
            setSource(0);
            // The repository's current book and the timestamp derived from gid are both set before
            // openReader is called.
            ReaderServiceHolder.repository.currentBook = bookInfo;
            bookInfo.timestamp = NovelUtility.buildTimestamp(gid);
            NovelManager.getInstance().openReader(NovelRuntime.getAppContext(), bookInfo, false);
        } catch (JSONException e) {
            NovelLog.logStackTrace("NovelPiratedUtility");
        }
    }
}
