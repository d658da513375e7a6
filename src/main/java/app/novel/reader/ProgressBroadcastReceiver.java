/*
 * Checks the reading-progress extras of an intent and, when they are usable, hands an
 * UpdateStoryProgressRunnable to NovelShelfUtil.runOnThread; handling is synchronized on the
 * receiver instance.
 */
package app.novel.reader;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.novel.tts.pay.NovelShelfUtil;

/**
 * 阅读进度消息处理类
 */
public class ProgressBroadcastReceiver {
    public static final boolean DEBUG = NovelRuntime.debugEnabled;

    public synchronized void handleProgressIntent(Context context, Intent intent) {
        if (intent != null) {
            String bookInfoId = intent.getStringExtra("book_info_id");
            // Missing type or progress extras get -1, which the check below rejects; chapter type
            // and chapter progress default to 0.
            int bookInfoType = intent.getIntExtra("book_info_type", -1);
            String bookInfoReadPosition = intent.getStringExtra("book_info_read_position");
            float bookInfoReadProgress = intent.getFloatExtra("book_info_read_progress", -1.0f);
            String bookInfoCurrentChapter = intent.getStringExtra("book_info_current_chapter");
            int bookInfoCurrentChapterType = intent.getIntExtra("book_info_current_chapter_type", 0);
            float bookInfoChapterProgress = intent.getFloatExtra("book_info_chapter_progress", 0.0f);
            String bookInfoCurrentChapterId = intent.getStringExtra("book_info_current_chapter_id");
            // Id and read position must be non-empty, type non-negative and progress at least 0;
            // otherwise nothing is queued.
            if (!TextUtils.isEmpty(bookInfoId) && bookInfoType >= 0 && !TextUtils.isEmpty(bookInfoReadPosition) && bookInfoReadProgress >= 0.0f) {
                // Progress above 100 is stored as 0, e.g. 150.0 becomes 0.0 while 100.0 is kept.
                if (bookInfoReadProgress < 0.0f || bookInfoReadProgress > 100.0f) {
                    bookInfoReadProgress = 0.0f;
                }
                // Only the application context is passed on, not the calling context.
                NovelShelfUtil.runOnThread(new UpdateStoryProgressRunnable(this, context.getApplicationContext(), bookInfoId, bookInfoType, bookInfoReadPosition, bookInfoReadProgress, bookInfoCurrentChapter, bookInfoCurrentChapterType, bookInfoChapterProgress, bookInfoCurrentChapterId), "UpdateStoryProgressRunnable", 3);
            }
        }
    }
}
