/*
 * Syncs the bookshelf with the server (task id 1101). buildParams sends an underscore-joined gid
 * list and a per-gid progress map, or a delete-all flag when there are no items. parse collects
 * preset books from novel.syncshelf.preset and updated books from the parsed dataset. It stamps
 * each updated book with the response timestamp.
 */
package novel.task;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.novel.discovery.ui.NovelLog;
import app.promo.model.BookInfo;
import app.promo.model.CallbackResult;
import app.novel.net.callback.BaseTask;
import app.novel.net.callback.JsonResult;
import app.novel.net.callback.KeyValue;
import app.novel.net.callback.ResponseParser;
import app.novel.net.callback.ResultData;
import novel.shelf.util.NovelShelfUtils;

/**
 * interface -sync_shelf
 */
public class SyncShelfTask extends BaseTask<CallbackResult> implements ResponseParser {

    /**
     * Each item's name is the gid and its value is the first progress element. Its extra holds a
     * timestamp between the first ':' and the first '_'.
     */
    public final List<ExtraInfo> shelfItems;
    public boolean needPreset = false;
    public String fromAction = "";

    public SyncShelfTask(List<ExtraInfo> shelfItems, boolean needPreset, String from) {
        super("syncshelf", 1101);
        this.shelfItems = shelfItems;
        this.needPreset = needPreset;
        this.fromAction = from;
    }

    /**
     * json data to book info lists
     *
     * @param parsed parsed result holding the book json list
     */
    @Override
    public Object parse(final JsonResult result, final ResultData parsed) {
        // Without both results nothing is returned.
        if (result == null || parsed == null) {
            return null;
        }
        final CallbackResult cbResult = new CallbackResult();
        List<BookInfo> preSetBooks = new ArrayList<>();
        JSONObject rootData = result.data;
        if (rootData != null) {
            JSONObject pJson = rootData.optJSONObject("novel");
            if (pJson != null) {
                JSONObject sync = pJson.optJSONObject("syncshelf");
                if (sync != null) {
                    // Preset parsing is independent of the dataset; a book that fails to parse is
                    // logged and skipped.
                    JSONArray array = sync.optJSONArray("preset");
                    if (array != null) {
                        for (int i = 0; i < array.length(); ++i) {
                            try {
                                JSONObject book = (JSONObject) array.get(i);
                                BookInfo info = NovelShelfUtils.parseBookInfoSimple(book);
                                preSetBooks.add(info);
                            } catch (Exception e) {
                                NovelLog.logException(e);
                            }
                        }
                        // presetBooks is set only when the preset array is present, even if it is
                        // empty.
                        cbResult.presetBooks = preSetBooks;
                    }
                }
            }
        }

        final List<JSONObject> data = parsed.dataset;
        // A null dataset returns null, which discards any presets already parsed.
        if (data != null) {
            List<BookInfo> books = new ArrayList<>();
            for (JSONObject obj : data) {
                // Novel book arraylist
                BookInfo bookInfo = NovelShelfUtils.parseBookInfoSimple(obj);
                if (bookInfo != null) {
                    if (DEBUG) {
                        Log.d("NovelFollowTask", bookInfo.toString());
                    }
                    // Every updated book gets the same timestamp from the response.
                    bookInfo.latestTime = result.timestamp;
                    books.add(bookInfo);
                }
            }
            cbResult.updatedBooks = books;
            return cbResult;
        }

        return null;
    }

    /**
     * data:
     * {
     * delall: 0/1
     * gids : “gid1_gid2_gid3”
     * progress: {
     * gid1 : [cid, ts],
     * gid2 : [cid, ts],
     * gid3 : [cid, ts]
     * }
     * }
     */
    @Override
    public List<KeyValue<?>> buildParams() {
        List<KeyValue<?>> params = new ArrayList<>(1);
        String data = "";
        try {
            JSONObject jsonObject = new JSONObject();
            // A null or empty list sends delall=1 and leaves out gids and progress.
            if(shelfItems == null || shelfItems.isEmpty()) {
                jsonObject.put("delall", 1);
            } else {
                StringBuilder gids = new StringBuilder();
                JSONObject progress = new JSONObject();
                for (ExtraInfo extra : shelfItems) {
                    String gid = extra.name;
                    // Items without a gid add neither a gids entry nor a progress entry.
                    if (TextUtils.isEmpty(gid)) {
                        continue;
                    }
                    gids.append(gid).append('_');
                    JSONArray array = new JSONArray();
                    array.put(extra.value);
                    String timestamp = "0";
                    if(!TextUtils.isEmpty(extra.extra)) {
                        // For example, extra "p:42_x" gives index0 2 and index1 4, so the
                        // timestamp is "42". With no ':', or with '_' before ':', the default "0"
                        // stays.
                        int index0 = extra.extra.indexOf(":") + 1;
                        int index1 = extra.extra.indexOf("_");
                        if(index0 > 0 && index1 >= 0 && index0 <= index1) {
                            timestamp = extra.extra.substring(index0, index1);
                            try {
                                // Used only as a check: an empty or non-integer substring,
                                // including values outside int range, falls back to "0". A valid
                                // one is kept as a string.
                                Integer.parseInt(timestamp);
                            } catch (NumberFormatException e) {
                                timestamp = "0";
                            }
                        }
                    }
                    array.put(timestamp);
                    progress.put(gid, array);
                }
                if (gids.length() > 0) {
                    // Removes the trailing separator, so gids 11 and 22 become "11_22".
                    gids.deleteCharAt(gids.length() - 1);
                }
                jsonObject.put("gids", gids.toString());
                jsonObject.put("progress", progress);
            }
            // need_preset is sent only when true, and is absent otherwise.
            if(needPreset) {
                jsonObject.put("need_preset", true);
            }
            if(!TextUtils.isEmpty(fromAction)) {
                jsonObject.put("fromaction", fromAction);
            }
            // If a put threw, data stays "" and an empty data field is sent.
            data = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add(new KeyValue<Object>("data", data));
        return params;
    }

    @Override
    public ResponseParser<CallbackResult> getParser() {
        return this;
    }
}
