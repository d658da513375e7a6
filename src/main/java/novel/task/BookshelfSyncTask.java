/*
 * Builds a bookshelf cloud-sync request and sends it as one JSON string. Each constructor turns
 * book records into ShelfBookInfo entries through buildBookInfo and skips null results. The first
 * constructor loads the shelf books from SearchBoxDownloadDao; the others take a single record or
 * a list. buildParams then serializes those entries, together with needPreset and fromAction, into
 * a single "data" parameter. Set needPreset before buildParams runs, because it is read only
 * there. The parser ignores the response body.
 */
package novel.task;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.novel.reader.NovelUtility;
import app.promo.model.BookInfo;
import app.promo.model.BookRecord;
import app.novel.net.callback.BaseTask;
import app.novel.net.callback.JsonResult;
import app.novel.net.callback.KeyValue;
import app.novel.net.callback.ResponseParser;
import app.novel.net.callback.ResultData;
import app.novel.discovery.ui.NovelLog;
import app.db.download.SearchBoxDownloadDao;
import app.novel.shelf2.BookShelfManager;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.base.util.log.Logger;

public class BookshelfSyncTask extends BaseTask<String> implements ResponseParser {
  /**
   * Filled once in the constructor and never holds nulls, because buildBookInfo's null results are
   * dropped. An empty list makes buildParams write "infos" as null.
   */
  public final List<ShelfBookInfo> books;
  /**
   * buildParams sends this as need_preset 1 when true and 0 when false.
   */
  public boolean needPreset = false; // 是否需要设置预置书的阅读进度
  /**
   * The constructors overwrite this default with their argument, which may be null. buildParams
   * sends it only when it is non-empty.
   */
  public String fromAction = ""; // 调用来源action

  public BookshelfSyncTask(String fromAction) {
    super("shelfcloudsync", 1102);
    NovelRuntime.getAppContext();

    ArrayList<BookInfo> bookRecords = SearchBoxDownloadDao.getInstance().loadShelfBooks();

    ArrayList<ShelfBookInfo> params = new ArrayList<>(); // 批量
    for (BookInfo bookRecord : bookRecords) {
      ShelfBookInfo businfo = buildBookInfo(bookRecord, false);//false为：在shelf界面，不同步book_progress过去
      if (businfo != null) {
        params.add(businfo);
      }
    }
    this.books = params;
    this.fromAction = fromAction;
  }

  public BookshelfSyncTask(BookRecord bookRecord, String from) {
    super("shelfcloudsync", 1102);
    List<ShelfBookInfo> params = new ArrayList<>(); // 单本

    // A single record passes true, so its readProgress goes out as book_progress, unlike the batch
    // constructors without the flag.
    ShelfBookInfo businfo = buildBookInfo(bookRecord, true);
    if (businfo != null) {
      params.add(businfo);
    }
    this.books = params;
    this.fromAction = from;
  }

  public BookshelfSyncTask(List<BookRecord> bookRecords, String from) {
    super("shelfcloudsync", 1102);
    List<ShelfBookInfo> params = new ArrayList<>(); // 批量
    for (BookRecord bookRecord : bookRecords) {
      ShelfBookInfo businfo = buildBookInfo(bookRecord, false);
      if (businfo != null) {
        params.add(businfo);
      }
    }
    this.books = params;
    this.fromAction = from;
  }

  /**
   * Lets the caller decide for the whole batch whether book_progress is filled.
   */
  public BookshelfSyncTask(List<BookRecord> bookRecords, String from, boolean sync_bookprogress) {
    super("shelfcloudsync", 1102);
    List<ShelfBookInfo> params = new ArrayList<>(); // 批量
    for (BookRecord bookRecord : bookRecords) {
      ShelfBookInfo businfo = buildBookInfo(bookRecord, sync_bookprogress);
      if (businfo != null) {
        params.add(businfo);
      }
    }
    this.books = params;
    this.fromAction = from;
  }

  /**
   * Returns null only for a null record. The chapter name comes from hijack_current_chapter_title
   * in the extra JSON, or from the raw extra text when that text is not valid JSON. When extra is
   * empty, the name takes that same empty or null value. Both time fields use integer division by
   * 1000, so a value of 12345 becomes 12. bookProgress is written only when sync_bookprogress is
   * true.
   */
  public static ShelfBookInfo buildBookInfo(BookRecord bookRecord, boolean sync_bookprogress) {
    if (bookRecord == null) {
      return null;
    }

    ShelfBookInfo xPostBookInfo = new ShelfBookInfo();
    xPostBookInfo.gid = String.valueOf(bookRecord.gId);
    xPostBookInfo.lastReadChapterId = bookRecord.currentCid;
    String extraJson = bookRecord.extra;
    if (!TextUtils.isEmpty(extraJson)) {
      try {
        // Stored before parsing, so hijackInfo keeps the raw extra text even when the parse below
        // fails.
        xPostBookInfo.hijackInfo = extraJson;
        JSONObject jsonObject = new JSONObject(extraJson);
        String chapterTitle = jsonObject.optString("hijack_current_chapter_title", "");
        if (!TextUtils.isEmpty(chapterTitle)) {
          xPostBookInfo.lastReadChapterName = chapterTitle;
        } else {
          xPostBookInfo.lastReadChapterName = "";
        }
      } catch (JSONException e) {
        NovelLog.logStackTrace("NovelCloudSyncTask");
        // A parse failure is not fatal: the unparsed extra string itself becomes the chapter name.
        xPostBookInfo.lastReadChapterName = extraJson;
      }
    } else {
      xPostBookInfo.lastReadChapterName = extraJson;
    }

    xPostBookInfo.shouldShowNew = Logger.concat(new StringBuilder(), bookRecord.needNew, "");
    xPostBookInfo.lastReadTime = bookRecord.readTime/1000L;
    xPostBookInfo.chapterProgress = ""+bookRecord.chapterProgress;
    xPostBookInfo.status = bookRecord.operateStatus;
    xPostBookInfo.operateTime = bookRecord.operateTime/1000L;
    if (sync_bookprogress) {
      xPostBookInfo.bookProgress = "" + bookRecord.readProgress;
    }
    // The chapter index is derived from readPosition by CloudSync.toChapterIndex rather than
    // copied.
    xPostBookInfo.lastReadChapterIndex = CloudSync.toChapterIndex(bookRecord.readPosition);
    return xPostBookInfo;
  }

  @Override
  public List<KeyValue<?>> buildParams() {
    List<KeyValue<?>> params = new ArrayList<KeyValue<?>>(1);
    JSONObject jsonObject = new JSONObject();
    JSONArray infos = new JSONArray();
    String data = "";
    try {
      if (books == null || books.isEmpty()) {
        // org.json removes a key when it is put with a null value, so an empty book list leaves
        // "infos" out of the object entirely.
        jsonObject.put("infos", null);
      } else {
        for (ShelfBookInfo xPostBookInfo : books) {
          JSONObject info = new JSONObject();
          info.put("gid", xPostBookInfo.gid);
          info.put("last_read_chapter_id", xPostBookInfo.lastReadChapterId);
          // web_params 中的 hijack_chapter_id 优先作为 last_read_chapter_id
          String webParams = xPostBookInfo.getWebParams();
          if (!TextUtils.isEmpty(webParams)) {
            // Unparseable web params are ignored, and the record's own last_read_chapter_id stays
            // in place.
            try {
              JSONObject params2 = new JSONObject(webParams);
              String chapterId = params2.optString("hijack_chapter_id", "");
              if (!TextUtils.isEmpty(chapterId)) {
                info.put("last_read_chapter_id", chapterId);
              }
            } catch (Exception e) {

            }
          }
          info.put("last_read_chapter_name", xPostBookInfo.lastReadChapterName);
          info.put("last_read_chapter_index", xPostBookInfo.lastReadChapterIndex);
          info.put("should_show_new", xPostBookInfo.shouldShowNew);
          info.put("last_read_time", xPostBookInfo.lastReadTime);
          info.put("chapter_progress", xPostBookInfo.chapterProgress);
          info.put("operate_status", xPostBookInfo.getOperateStatus());
          info.put("operate_time", xPostBookInfo.operateTime);
          info.put("book_progress", xPostBookInfo.bookProgress);
          info.put("web_params", xPostBookInfo.getWebParams());

          // gid is parsed back to a long for the preset lookup. A failure in that lookup is
          // logged, and the book is sent with is_preset false.
          long gid = NovelUtility.parseLongSafely(xPostBookInfo.gid);
          boolean isRecommended = false;
          try {
            isRecommended = BookShelfManager.getInstance().isRecommended(gid);//判断是否为预置书
          } catch (Exception e) {
            NovelLog.logErrorWithTag("NovelCloudSync", e.getMessage());
            e.printStackTrace();
          }

          info.put("is_preset", isRecommended);

          infos.put(info);
          NovelLog.logDebugWithTag("NovelCloudSync", "NovelCloudSyncTask postdata- gid:" + xPostBookInfo.gid
                  + " operate_status:" + xPostBookInfo.getOperateStatus()
                  + " ispreset:" + isRecommended);
        }
        jsonObject.put("infos", infos);
      }
      if (needPreset) { // 需要设置预置书的阅读进度
        jsonObject.put("need_preset", 1);
      } else {
        jsonObject.put("need_preset", 0);
      }
      if (!TextUtils.isEmpty(fromAction)) {
        jsonObject.put("fromaction", fromAction);
      }
      // Added on every request, whatever the book list holds.
      jsonObject.put("nodataset", true);
      // If serialization runs out of memory, data stays "" and the request still goes out with an
      // empty data value.
      try {
        data = jsonObject.toString();
      } catch (OutOfMemoryError oom) {
        System.gc();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // The request always carries exactly one parameter, "data".
    params.add(new KeyValue<String>("data", data));
    return params;
  }

  @Override
  public ResponseParser<String> getParser() {
    return this;
  }

  @Override
  public Object parse(JsonResult result, ResultData chData) {
    // The reply is not parsed; callbacks always receive an empty string.
    return "";
  }
}
