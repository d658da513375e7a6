/*
 * Adds up this week's unsynced reading time for the logged-in user across every book the download
 * DAO returns, for the next task step. Each book's autoBuy field holds a JSON array of per-account
 * entries. An entry counts only when its account equals dbHelper.uid, its new_duration is
 * positive, and its write_to_db_time passes the week-window test. The total goes into the shared
 * TaskContext under "params", where a later step reads it.
 */
package app.readflow;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import app.promo.model.BookInfo;
import app.novel.net.callback.NetworkUtils;
import app.novel.discovery.ui.NovelLog;
import app.db.download.SearchBoxDownloadDao;
import app.reader.novel.framework.task.TaskAction;
import app.reader.novel.framework.task.TaskContext;

public class ReadDurationCalculator implements TaskAction {

    /**
     * Supplies the uid that entries are matched against. It may be cleared while execute runs.
     */
    public final ReadFlowDBHelper dbHelper;

    public ReadDurationCalculator(ReadFlowDBHelper readFlowDBHelper) {
        this.dbHelper = readFlowDBHelper;
    }

    @Override
    public TaskContext execute(TaskContext context) {
        // The list from getAllBooks is changed in place by addAll, so the second query's books are
        // simply appended and scanned the same way.
        List books = SearchBoxDownloadDao.getInstance().getAllBooks();
        books.addAll(SearchBoxDownloadDao.getInstance().queryDownloadsByType2());
        long totalDuration = 0;
        for (int i = 0; i < books.size(); i++) {
            String autoBuy = ((BookInfo)books.get(i)).autoBuy;
            // A bad autoBuy string for one book stops only that book's entries; the outer loop
            // goes on to the next book.
            try {
                if (!TextUtils.isEmpty(autoBuy)) {
                    JSONArray jSONArray = new JSONArray(autoBuy);
                    int i2 = 0;
                    while (i2 < jSONArray.length()) {
                        JSONObject jSONObject = jSONArray.getJSONObject(i2);
                        String account = jSONObject.optString("account");
                        // The pattern expects timestamps such as six dash-separated fields, year
                        // first; any other layout throws in parse and is logged at the inner
                        // catch.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());
                        // The comparison below reads uid again after this call, so whatever
                        // clearUid leaves there is the value that gets matched.
                        if (this.dbHelper.uid == null) {
                            this.dbHelper.clearUid();
                        }
                        if (TextUtils.equals(this.dbHelper.uid, account)) {
                            NovelLog.logDebugWithTag("ReadFlowDBHelper", "uploadNewReadDuration:user in db,uid:uid=" + this.dbHelper.uid);
                            if (jSONObject.has("new_duration")) {
                                long duration = jSONObject.getLong("new_duration");
                                if (duration > 0 && jSONObject.has("write_to_db_time")) {
                                    String string = jSONObject.getString("write_to_db_time");
                                    // A parse failure skips only this entry; the loop still moves
                                    // on to the next one.
                                    try {
                                        Date parse = simpleDateFormat.parse(string);
                                        // The entry is added directly when it is not on day-value
                                        // 7 and is after week start, or when it is on day-value 7
                                        // and is after week end. Otherwise the inner test decides.
                                        if ((NetworkUtils.dayOfWeek(parse) == 7 || !parse.after(NetworkUtils.getWeekStartTime().getTime()))
                                                && (NetworkUtils.dayOfWeek(parse) != 7 || !parse.after(NetworkUtils.getWeekEndTime().getTime()))) {
                                            // For entries that failed the first test, the duration
                                            // still counts if the boundary text falls on day-value
                                            // 7 and the entry is after week end.
                                            if (NetworkUtils.dayOfWeek(simpleDateFormat.parse(NetworkUtils.getWeekBoundaryText())) == 7
                                                    && parse.after(NetworkUtils.getWeekEndTime().getTime())) {
                                                totalDuration += duration;
                                            }
                                        } else {
                                            totalDuration += duration;
                                        }
                                    } catch (Exception e) {
                                        NovelLog.logErrorWithTag("ReadFlowDBHelper", "time parse error" + e.getMessage());
                                    }
                                }
                            }
                        }
                        i2++;
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // The total is wrapped as a single Long in an Object array; a book list with no matching
        // entries yields 0.
        Object[] result = new Object[]{Long.valueOf(totalDuration)};
        // The next step reads the total as its params.
        context.values.put("params", result);
        return context;
    }
}
