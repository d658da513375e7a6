/*
 * Turns reading-progress broadcasts into database writes. onReceive reads the book extras, drops
 * incomplete ones, keeps progress only inside 0..100 and hands a ProgressRunnable to
 * NovelShelfUtil.runOnThread, so the writes happen off the receiver call. For book type 0, the
 * runnable updates the file info through SearchBoxDownloadDao and broadcasts a shelf-update intent
 * restricted to this app's package. For any other type, it reads the stored booktype column and
 * chooses saveProgress or updateProgress.
 */
package com.baidu.searchbox.story;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import com.novel.reader.db.table.BookColumn;

import app.common.util.CursorCloser;

import app.novel.tts.pay.NovelShelfUtil;
import app.db.download.SearchBoxDownloadDao;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.novel.net.callback.NetworkUtils;
import app.novel.reader.NovelUtility;
import app.promo.model.BookInfo;

public class UpdateStoryProgressReceiver extends BroadcastReceiver {
    public static final boolean debug = NovelRuntime.debugEnabled;

    /**
     * Holds a snapshot of the extras taken in onReceive; context is the application context.
     */
    public class ProgressRunnable implements Runnable {
        public String bookId;
        public int bookType;
        public String readPosition;
        public float readProgress;
        public String currentChapter;
        public int chapterType;
        public float chapterProgress;
        public String chapterId;

        public Context context;

        public ProgressRunnable(Context context, String bookId, int bookType, String readPosition,
                                float readProgress, String currentChapter, int chapterType,
                                float chapterProgress, String chapterId) {
            this.context = context;
            this.bookId = bookId;
            this.bookType = bookType;
            this.readPosition = readPosition;
            this.readProgress = readProgress;
            this.currentChapter = currentChapter;
            this.chapterType = chapterType;
            this.chapterProgress = chapterProgress;
            this.chapterId = chapterId;
        }

        @Override
        public void run() {
            if (bookType == 0) {
                // Both branches parse the id the same way and stop on a negative result.
                long gid = NovelUtility.parseLongSafely(bookId);
                if (gid < 0L) {
                    return;
                }
                SearchBoxDownloadDao.getInstance().updateFileInfo(String.valueOf(this.readProgress), this.readPosition,
                        this.currentChapter, gid);
                // setPackage keeps the shelf-update broadcast inside this app; category_key 6 goes
                // with it.
                Intent updateShelfProgressIntent = new Intent("com.baidu.searchbox.story.progress.UPDATE");
                updateShelfProgressIntent.putExtra("category_key", 6);
                updateShelfProgressIntent.setPackage(context.getPackageName());
                context.sendBroadcast(updateShelfProgressIntent);
                return;
            } else {
                long gid = NovelUtility.parseLongSafely(bookId);
                if (gid < 0L) {
                    return;
                }
                Cursor cursor = null;
                try {
                    cursor = SearchBoxDownloadDao.getInstance().queryByGid(gid);
                    BookInfo bookInfo = SearchBoxDownloadDao.getInstance().queryBook(gid);
                    int v = 0;
                    if (bookInfo != null) {
                        v = bookInfo.downloadStatus;
                    }
                    // Only the first row for the gid is used; if the row or the booktype column is
                    // missing, nothing is written.
                    if (cursor != null && cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(BookColumn.booktype.name());
                        if (columnIndex >= 0) {
                            // A stored booktype of 1 uses saveProgress, and any other value uses
                            // updateProgress; both get the same arguments.
                            if (cursor.getInt(columnIndex) == 1) {
                                SearchBoxDownloadDao.getInstance().saveProgress(String.valueOf(this.readProgress), this.readPosition, this.currentChapter, gid, this.chapterProgress, this.chapterId);
                            } else {
                                SearchBoxDownloadDao.getInstance().updateProgress(String.valueOf(this.readProgress), this.readPosition, this.currentChapter, gid, this.chapterProgress, this.chapterId);
                            }
                        }
                    }
                } catch (Exception e) {
                    if (UpdateStoryProgressReceiver.debug) {
                        e.printStackTrace();
                    }
                } finally {
                    // Runs on success and failure alike; the cursor may still be null if the query
                    // threw.
                    CursorCloser.closeCursor(cursor);
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetworkUtils.shouldIgnoreIntent(intent)) {
            return;
        }

        if (intent == null) {
            return;
        }

        String bookId = intent.getStringExtra("book_info_id");
        // A missing type or progress defaults to -1, so the validation below rejects it.
        int bookType = intent.getIntExtra("book_info_type", -1);
        String readPosition = intent.getStringExtra("book_info_read_position");
        final float readProgress = intent.getFloatExtra("book_info_read_progress", -1);
        String currentChapter = intent.getStringExtra("book_info_current_chapter");
        int chapterType = intent.getIntExtra("book_info_current_chapter_type", 0);
        float chapterProgress = intent.getFloatExtra("book_info_chapter_progress", 0);
        String chapterId = intent.getStringExtra("book_info_current_chapter_id");
        // Rejects an empty id or position and a negative type. The !(x >= 0) form also rejects
        // NaN, because every comparison with NaN is false.
        if (TextUtils.isEmpty(bookId)
            || bookType < 0
            || TextUtils.isEmpty(readPosition)
            || !(readProgress >= 0)) {
            return;
        }

        // Values above 100 become 0 rather than 100: 150 is stored as 0, while 42.5 stays 42.5.
        float progress = 0;
        if (readProgress >= 0 && readProgress <= 100) {
            progress = readProgress;
        }

        // The application context is passed so the runnable does not hold the receiver's context
        // after onReceive returns.
        NovelShelfUtil.runOnThread(new ProgressRunnable(context.getApplicationContext(),
                                                        bookId, bookType, readPosition,
                                                        progress, currentChapter,
                                                        chapterType, chapterProgress,
                                                        chapterId),
                                   "UpdateStoryProgressRunnable", 3);
    }
}
