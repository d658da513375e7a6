/*
 * Loads a book's catalog for the reader. It validates the book id, then serves hijack books
 * straight from the repository's catalog, which is read from memory or a local file. Other books
 * are recorded as the repository's current book and served from the memory cache, or loaded later
 * by a LoadCatalogTask on a background thread. preloadPiratedCatalog is static and only makes sure
 * a catalog is cached, fetching it from the server when it is missing. handlePushMessage routes
 * JSON push messages by their type to the web bridge or to the chapter cache manager.
 */
package app.reader.data;

import android.text.TextUtils;

import reader.manager.BookInfo;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.discovery.ui.NovelLog;
import app.novel.pirated.hijack.PiratedWebBridge;
import app.novel.reader.NovelUtility;
import app.novel.tts.pay.NovelShelfUtil;
import app.reader.core.api.ResultCallbacks;
import app.reader.model.ItemContainer;
import app.promo.model.ContentPack;

public class PiratedCatalogLoader implements ResultCallbacks {

  public void loadPiratedCatalog(BookInfo book, boolean skipCache,
      ResultCallbacks.Callback2<ItemContainer> c) {
    // A null book and an empty id both give error code 2, the same code used below for an id that
    // parses negative.
    if (book == null || TextUtils.isEmpty(book.bookId)) {
      NovelLog.logDebugWithTag("ReaderDataService", "loadPiratedCatalog: bookid is empty");
      c.onError(2, "bookid is empty");
      return;
    }
    long gid = NovelUtility.parseLongSafely(book.bookId);
    // Only a negative parsed id is rejected, so zero passes this check.
    if (gid < 0) {
      NovelLog.logDebugWithTag("ReaderDataService", "loadPiratedCatalog: bookid is invalid");
      c.onError(2, " bookid is invalid");
      return;
    }
    // Hijack books skip the memory-cache check and the background load. The converted catalog goes
    // to the callback with no null check.
    if (book.hijack) {
      ContentPack hijackPack = ReaderServiceHolder.repository.getCatalog(gid);
      ItemContainer container = NovelUtility.toItemContainer(hijackPack);
      c.onResult(container);
      return;
    } else {
      // Only non-hijack books become currentBook. requestChapterExtraInfo reads currentBook to
      // build its request body.
      ReaderServiceHolder.repository.currentBook = book;
    }

    ContentPack pack = null;
    if (ReaderServiceHolder.repository.catalogCache != null
        && ReaderServiceHolder.repository.catalogCache.size() > 0) {
      pack = ReaderServiceHolder.repository.catalogCache.get(gid);
    }
    // A cached pack with no items counts as a miss and triggers a reload.
    if (pack != null && pack.getItems().size() > 0) {
      ItemContainer catalogResult = NovelUtility.toItemContainer(pack);
      // If conversion gives null or no callback was passed, control falls through to the
      // background load instead of returning.
      if (catalogResult != null && c != null) {
        c.onResult(catalogResult);
        return;
      }
    }

    final PiratedCatalogLoader loader = this;
    // On a miss, the parsed gid and the skipCache flag go to a LoadCatalogTask, which runOnThread
    // runs under the name loadPiratedCatalog.
    NovelShelfUtil.runOnThread(new LoadCatalogTask(loader, skipCache, book, c, gid), "loadPiratedCatalog", 1);
  }

  /**
   * Static, and the callback may be null. A negative gid reports error code 2 without touching the
   * cache.
   */
  public static void preloadPiratedCatalog(final long gid, ResultCallbacks.Callback2<ItemContainer> c) {
    if (gid < 0) {
      NovelLog.logDebugWithTag("ReaderDataService", "loadPiratedCatalog: bookid is invalid");
      if (c != null) {
        c.onError(2, "bookid is invalid");
      }
      return;
    }

    ContentPack pack = null;
    if (ReaderServiceHolder.repository.catalogCache != null
        && ReaderServiceHolder.repository.catalogCache.size() > 0) {
      pack = ReaderServiceHolder.repository.catalogCache.get(gid);
    }
    if (pack != null && pack.getItems().size() > 0) {
      if (c != null) {
        // Success carries a null result here, because preloading only needs the catalog to be
        // cached.
        c.onResult(null);
      }
      return;
    }

    // The server fetch runs off the caller's thread.
    NovelShelfUtil.runOnThread(new PreloadCatalogTask(gid, c), "preloadPiratedCatalog", 1);
  }

  /**
   * The message is a JSON object with a type and an optional data object, and unknown types are
   * ignored. A malformed message, or a missing data object for a type that reads one, throws
   * inside the try and is only printed.
   */
  public void handlePushMessage(String message) {
    try {
      JSONObject messageObject = new JSONObject(message);
      String type = messageObject.optString("type");
      JSONObject data = messageObject.optJSONObject("data");
      // Re-requests the chapter that the ChapterCacheManager singleton currently holds, passing
      // {"justRequest":true}. Nothing is sent when that manager has no book id.
      if ("pirated_just_request".equals(type)) {
        String bookId = ChapterCacheManager.getInstance().bookId;
        String chapterId = ChapterCacheManager.getInstance().source;
        if (!TextUtils.isEmpty(bookId)) {
          JSONObject obj = new JSONObject();
          try {
            obj.put("justRequest", true);
          } catch (JSONException e) {
            e.printStackTrace();
          }
          PiratedWebBridge.getInstance().handleAction(bookId, chapterId, obj.toString());
        }
      } else if ("pirated_preload_chapter".equals(type)) {
        String contentUrl = data.optString("url");
        ChapterCacheManager.getInstance().preloadNeighbors(contentUrl);
      } else if ("pirated_reader_map_url_to_menu".equals(type)){
        String url = data.optString("url");
        if (!TextUtils.isEmpty(url)) {
          // Here the bridge's first argument is the action name mapUrlToMenu rather than a book
          // id, and no extra JSON is passed.
          PiratedWebBridge.getInstance().handleAction("mapUrlToMenu", url, null);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
