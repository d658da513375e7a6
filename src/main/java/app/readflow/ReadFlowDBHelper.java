/*
 * Keeps per-book reading time locally as a JSON array stored in each BookInfo's autoBuy field,
 * with one object per account holding new_duration, history_duration and write_to_db_time.
 * updateReadDurationInDb adds seconds to one book's record for the current account, and
 * uploadReadSum runs a calculate-then-upload task chain on this helper. updateDurationsAfterUpload
 * then folds new_duration into history_duration across the books the DAO returns. The shared uid
 * field decides which records are touched: updateReadDurationInDb refreshes it on every call, but
 * updateDurationsAfterUpload fetches it only while it is null.
 */
package app.readflow;

import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.account.AccountInfo;
import app.db.download.SearchBoxDownloadDao;
import app.novel.discovery.ui.NovelLog;
import app.novel.net.callback.NetworkUtils;
import app.novel.reader.NovelUtility;
import app.promo.model.BookInfo;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.reader.novel.framework.task.TaskChain;
import app.base.util.log.Logger;

/**
 * 处理本地阅读时长数据库操作
 */
public class ReadFlowDBHelper {

    /**
     * Set back to null by clearInstance, so the next getInstance builds a fresh helper whose uid
     * starts as null.
     */
    public static volatile ReadFlowDBHelper instance;

    /**
     * Compared with each record's "account" value; null until clearUid runs.
     */
    public String uid;

    public ReadFlowDBHelper() {
        NovelRuntime.getAppContext();
    }

    /**
     * The whole check runs under the class lock, so concurrent first calls still create a single
     * instance.
     */
    public static ReadFlowDBHelper getInstance() {
        synchronized (ReadFlowDBHelper.class) {
            if (instance == null) {
                synchronized (ReadFlowDBHelper.class) {
                    if (instance == null) {
                        instance = new ReadFlowDBHelper();
                    }
                }
            }
            return instance;
        }
    }

    public void clearInstance() {
        if (instance != null) instance = null;
    }

    /**
     * 依次执行时长计算任务和上传任务。
     */
    public synchronized void uploadReadSum(boolean force, int threshold) {
        // Both tasks receive this helper; force and threshold reach only the upload task.
        TaskChain appContext = new TaskChain("upload_read_sum_in_db");
        appContext
                .then(false, new ReadDurationCalculator(this))
                .then(false, new ReadFlowUploadTask(this, force, threshold))
                .start();
    }

    /**
     * A negative gid is ignored, while 0 is accepted and stored like any other id.
     */
    public void updateReadDurationInDb(long newduration, long gid) {
        NovelLog.logDebugWithTag("ReadFlowDBHelper", "enter updateReadDurationInDb:ready to update new_duration and history_duration in db" + newduration);

        if (gid < 0) {
            return;
        }

        // Refreshing uid here keys the update to whoever is signed in now.
        clearUid();

        BookInfo bookInfo = SearchBoxDownloadDao.getInstance().queryBook(gid);
        // A book missing from the DAO gets a new BookInfo carrying only the gid, and is still
        // written through updateByGid below.
        if (bookInfo == null) {
            NovelLog.logDebugWithTag("ReadFlowDBHelper", "updateReadDurationInDb:book not in db!!!:gid=" + gid);
            bookInfo = new BookInfo();
            bookInfo.gId = gid;
        }
        String readflowdata = bookInfo.autoBuy;
        try {
            JSONArray readflowdataarray = new JSONArray();
            boolean existed = false;
            if (!TextUtils.isEmpty(readflowdata)) {
                // A parse error jumps to the outer catch before readflowdata is reassigned, so the
                // original string is written back unchanged.
                JSONArray oldreadflow = new JSONArray(readflowdata);
                for (int i = 0; i < oldreadflow.length(); i++) {
                    JSONObject jsonObject = oldreadflow.getJSONObject(i);
                    String account = jsonObject.optString("account");
                    // A write_to_db_time that fails to parse with this pattern is logged, and
                    // rollover is skipped for that record while new_duration still grows.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());

                    // Every record whose account equals uid is updated, and the rest are copied
                    // as-is; optString yields "" for a missing account, so such records match a
                    // signed-out uid of "".
                    if (TextUtils.equals(uid, account)) {//用户存在
                        NovelLog.logDebugWithTag("ReadFlowDBHelper", "updateReadDurationInDb:user in db !uid:uid=" + uid);
                        long tempDuration = 0;
                        if (jsonObject.has("new_duration")) {
                            tempDuration = jsonObject.getLong("new_duration");
                            //上次写入早于统计起点时，把上次的新增时长并入历史时长
                            if (jsonObject.has("write_to_db_time")) {
                                String create_time = jsonObject.getString("write_to_db_time");
                                try {
                                    Date createDate = sdf.parse(create_time);
                                    // The cutoff is weekStart when dayOfWeek returns 7 and
                                    // todayStart otherwise; a last write older than the cutoff
                                    // adds the stored new_duration to history_duration.
                                    if ((NetworkUtils.dayOfWeek(createDate) != 7 && createDate.before(NetworkUtils.todayStart().getTime())) || (NetworkUtils.dayOfWeek(createDate) == 7 && createDate.before(NetworkUtils.weekStart().getTime()))) {
                                        if (jsonObject.has("history_duration")) {
                                            long history_duration = jsonObject.getLong("history_duration");
                                            jsonObject.put("history_duration", history_duration + tempDuration);
                                        } else {
                                            jsonObject.put("history_duration", tempDuration);
                                        }
                                    }

                                } catch (Exception e) {
                                    Log.e("ReadFlowDBHelper", "time parse error" + e.getMessage());
                                }
                            }
                        }

                        // tempDuration still holds the old value here, so with history 100, new
                        // 50, a stale write and newduration 10, the record ends with history 150
                        // and new 60.
                        tempDuration += newduration;//这是历史的，新加上今天的会被计入
                        jsonObject.put("new_duration", tempDuration);//updatedata
                        if (!jsonObject.has("history_duration")) {
                            jsonObject.put("history_duration", 0);
                        }
                        jsonObject.put("write_to_db_time", NetworkUtils.currentTimeString());
                        existed = true;

                        // Continuing the example, 150 + 60 = 210, which is over 60, so a signed-in
                        // user's read task is marked done.
                        long historyDuration = jsonObject.getLong("history_duration") + tempDuration;
                        if (!TextUtils.isEmpty(uid) && historyDuration > 60) {
                            ReadFlowManager.getInstance().markReadTaskDone();
                        }
                    }
                    readflowdataarray.put(jsonObject);
                }
            }

            // A first record for this account starts with history 0 and new_duration equal to this
            // call's seconds.
            if (!existed) {
                NovelLog.logDebugWithTag("ReadFlowDBHelper", "updateReadDurationInDb:user not in db，newly add:uid=" + uid);
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("account", uid);
                jsonObject1.put("history_duration", 0);
                jsonObject1.put("new_duration", newduration);
                jsonObject1.put("write_to_db_time", NetworkUtils.currentTimeString());

                readflowdataarray.put(jsonObject1);
            }

            readflowdata = readflowdataarray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // updateByGid locates the row by this gid together with bookInfo.type.
        bookInfo.gId = gid;
        bookInfo.autoBuy = readflowdata;

        NovelLog.logDebugWithTag("ReadFlowDBHelper", Logger.create("updateReadDurationInDb:update bookinfo in db,gid=：").append(bookInfo.gId).append("autobuy=").append(bookInfo.autoBuy).toString());

        SearchBoxDownloadDao.getInstance().updateByGid(bookInfo, bookInfo.type);
    }

    /**
     * Takes the signed-in account's uid ("" while nobody is signed in), the account the records
     * are kept under.
     */
    public final void clearUid() {
        new AccountInfo();
        new AccountInfo();
        uid = NovelUtility.getNovelUid();
    }

    /**
     * 上传成功后，把当前账号的 new_duration 并入 history_duration 并清零。
     */
    public void updateDurationsAfterUpload() {
        List<BookInfo> books = SearchBoxDownloadDao.getInstance().getAllBooks();
        // addAll extends the list returned by getAllBooks with the type-2 downloads before the
        // loop.
        books.addAll(SearchBoxDownloadDao.getInstance().queryDownloadsByType2());
        for (int j = 0; j < books.size(); j++) {
            BookInfo bookInfo = books.get(j);
            // A null entry ends the whole method, leaving later books unsaved.
            if (bookInfo == null) return;
            String readflowdata = bookInfo.autoBuy;
            try {
                JSONArray readflowdataarray = new JSONArray();
                // An empty autoBuy produces an empty array, so such books are saved with "[]".
                if (!TextUtils.isEmpty(readflowdata)) {
                    JSONArray oldreadflow = new JSONArray(readflowdata);
                    // 两个时长在多条记录之间沿用
                    long history_duration = 0;
                    long tempDuration = 0;
                    for (int i = 0; i < oldreadflow.length(); i++) {
                        JSONObject jsonObject = oldreadflow.getJSONObject(i);
                        String account = jsonObject.optString("account");
                        // uid is fetched only when null, so a value set earlier, even for another
                        // account, stays in use.
                        if (uid == null) {
                            clearUid();
                        }
                        if (TextUtils.equals(uid + "", account)) {
                            if (jsonObject.has("history_duration")) {
                                history_duration = jsonObject.getLong("history_duration");
                            }
                            if (jsonObject.has("new_duration")) {
                                tempDuration = jsonObject.getLong("new_duration");
                            }
                            // For example, history 100 and new 40 become history 140 and new 0.
                            jsonObject.put("history_duration", history_duration + tempDuration);//原始记录+历史时长
                            jsonObject.put("new_duration", 0);
                        }
                        readflowdataarray.put(jsonObject);
                    }
                }
                readflowdata = readflowdataarray.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            bookInfo.autoBuy = readflowdata;
            NovelLog.logDebugWithTag("ReadFlowDBHelper", Logger.create("updateReadDurationInDbWhenUploadSucceed:update bookinfo in db after upload successfully,gid=：").append(bookInfo.gId).append("autobuy=").append(bookInfo.autoBuy).toString());
            // Every book reached is saved, whether or not any record matched.
            SearchBoxDownloadDao.getInstance().save(bookInfo);
        }
    }

}
