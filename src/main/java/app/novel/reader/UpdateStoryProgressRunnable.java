/*
 * Persists one reading-progress update through SearchBoxDownloadDao, choosing the path by book
 * type. Type 0 writes file info by numeric id and then broadcasts a progress UPDATE intent limited
 * to this app's package. Type 4 resolves a txt id, preferring NovelManager's current readerInfo,
 * and queues a database-thread update for matching rows. Any other type loads the book by numeric
 * id, may fold the chapter id and title into its extra JSON, and then saves or updates the
 * progress.
 */
package app.novel.reader;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.base.util.log.Logger;
import app.promo.model.BookInfo;
import app.player.base.BaseBookInfo;
import app.db.download.SearchBoxDownloadDao;
import app.db.download.UpdateViewProgressTask;
import com.novel.reader.db.table.BookColumn;

import org.json.JSONObject;

/**
 * Runnable that stores the reading progress of a story.
 */
public class UpdateStoryProgressRunnable implements Runnable {
    /**
     * Copies of the intent values; the constructor does not store the receiver, and run() may
     * replace mCurrentChapter with merged JSON.
     */
    public Context mContext;
    public String mBookInfoId;
    public int mBookInfoType;
    public String mReadPosition;
    public float mReadProgress;
    public String mCurrentChapter;
    public int mCurrentChapterType;
    public float mChapterProgress;
    public String mCurrentChapterId;

    public UpdateStoryProgressRunnable(ProgressBroadcastReceiver recv, Context context,
            String bookInfoId, int bookInfoType,
            String bookInfoReadPosition, float bookInfoReadProgress,
            String bookInfoCurrentChapter, int bookInfoCurrentChapterType,
            float bookInfoChapterProgress, String bookInfoCurrentChapterId) {
        this.mContext = context;
        this.mBookInfoId = bookInfoId;
        this.mBookInfoType = bookInfoType;
        this.mReadPosition = bookInfoReadPosition;
        this.mReadProgress = bookInfoReadProgress;
        this.mCurrentChapter = bookInfoCurrentChapter;
        this.mCurrentChapterType = bookInfoCurrentChapterType;
        this.mChapterProgress = bookInfoChapterProgress;
        this.mCurrentChapterId = bookInfoCurrentChapterId;
    }

    @Override
    public void run() {
        String newProgress;
        String readPosition;
        String currentChapter;
        String txtId;
        if (this.mBookInfoType == 0) {
            // The id is parsed as a long key; progress is written in its String.valueOf form, e.g.
            // 42.5f gives "42.5".
            long gid = NovelUtility.parseLongSafely(this.mBookInfoId);
            SearchBoxDownloadDao.getInstance().updateFileInfo(String.valueOf(this.mReadProgress), this.mReadPosition,
                    this.mCurrentChapter, gid);
            // The broadcast goes out after the write, with category_key 6, and setPackage keeps it
            // inside this app.
            Intent intentUpdateView = new Intent("com.baidu.searchbox.story.progress.UPDATE");
            intentUpdateView.putExtra("category_key", 6);
            intentUpdateView.setPackage(this.mContext.getPackageName());
            this.mContext.sendBroadcast(intentUpdateView);
        } else if (this.mBookInfoType == 4) {
            // The txt id of the book open in the reader takes precedence over the intent's book
            // id.
            BaseBookInfo readerInfo = NovelManager.getInstance().readerInfo;
            if (readerInfo != null) {
                txtId = readerInfo.txtId;
            } else {
                txtId = this.mBookInfoId;
            }
            // Nothing is written unless a stored book has this txt id.
            if (SearchBoxDownloadDao.getInstance().getBookByTxtId(txtId) != null) {
                SearchBoxDownloadDao dao = SearchBoxDownloadDao.getInstance();
                newProgress = String.valueOf(this.mReadProgress);
                readPosition = this.mReadPosition;
                currentChapter = this.mCurrentChapter;
                // The DAO is flagged as changed before the update task is queued on its database
                // thread.
                dao.dataChanged = true;
                // The selection matches the txtid column against the bound txtId and limits
                // booktype to 4 or 5.
                dao.runOnDbThread(new UpdateViewProgressTask(dao, newProgress, readPosition, currentChapter,
                        Logger.buildSelection(dao, Logger.appendColumn(BookColumn.txtid,
                                new StringBuilder(), "=?  AND (").append(
                                        BookColumn.booktype.name()).append(" = ").append(4).append(
                                        " OR ").append(BookColumn.booktype.name()).append(" = ")
                                        .append(
                                        5).append(")")), new String[]{txtId}), null);
            }
        } else {
            long gid2 = NovelUtility.parseLongSafely(this.mBookInfoId);
            try {
                // A missing book means no progress is written; any exception in this branch, JSON
                // errors included, is caught and printed only when DEBUG is set.
                BookInfo bookInfo = SearchBoxDownloadDao.getInstance().queryBook(gid2);
                if (bookInfo != null) {
                    int bookType = bookInfo.type;
                    String mExtraInfo = bookInfo.extraInfo;
                    // Only type 3 books or books whose extra info is valid JSON get the chapter data merged in
                    boolean validExtra = false;
                    // Type 3 skips this parse, so its extra info is not validated here.
                    if (bookType != 3 && !TextUtils.isEmpty(mExtraInfo)) {
                        try {
                            new JSONObject(mExtraInfo);
                            validExtra = true;
                        } catch (Exception e) {
                            if (ProgressBroadcastReceiver.DEBUG) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (bookType == 3 || validExtra) {
                        // Empty extra info leaves mCurrentChapter as the plain title even for type
                        // 3; for type 3 with text that is not JSON, the constructor below throws
                        // and the outer catch skips the save.
                        if (!TextUtils.isEmpty(mExtraInfo)) {
                            JSONObject extraJson = new JSONObject(mExtraInfo);
                            extraJson.put("hijack_chapter_id", this.mCurrentChapterId);
                            extraJson.put("hijack_current_chapter_title", this.mCurrentChapter);
                            // E.g. extra info {"a":1} with chapter "Ch 5" and id "c5" becomes an
                            // object holding a, hijack_chapter_id "c5" and
                            // hijack_current_chapter_title "Ch 5", saved as the chapter value.
                            this.mCurrentChapter = extraJson.toString();
                        }
                    }
                    // Book type 1 uses saveProgress and every other type uses updateProgress, with the
                    // same arguments.
                    if (bookInfo.type == 1) {
                        SearchBoxDownloadDao.getInstance().saveProgress(String.valueOf(this.mReadProgress),
                                this.mReadPosition, this.mCurrentChapter, gid2, this.mChapterProgress,
                                this.mCurrentChapterId);
                    } else {
                        SearchBoxDownloadDao.getInstance().updateProgress(String.valueOf(this.mReadProgress),
                                this.mReadPosition, this.mCurrentChapter, gid2, this.mChapterProgress,
                                this.mCurrentChapterId);
                    }
                }
            } catch (Exception e) {
                if (ProgressBroadcastReceiver.DEBUG) {
                    e.printStackTrace();
                }
            }
        }
    }
}
