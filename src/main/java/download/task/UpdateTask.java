/*
 * Background thread that finishes an update of a downloaded book. It sets the download's segment
 * status to 3, waits briefly for the file size, finds the book gid whose shelf row points at this
 * task, and hands the file to DownloadStoryManager. A negative result posts an error toast through
 * MessageHandler and rolls the update back: status -1, temp and gid files removed, the download
 * cancelled and the book rows reset. Any other result sets the status to 4. In both cases
 * DownloadRecord.notifyFinished receives the result.
 */
package download.task;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.BaseColumns;

import shell.common.kit.app.AppGlobals;
import com.novel.reader.db.table.BookColumn;
import app.core.novel.book.DownloadStoryManager;
import shared.base.novel.transfer.manager.TaskManager;

import com.example.novelaarmerge.R;

import org.json.JSONObject;

import app.common.util.CursorCloser;
import app.db.download.BookResetOp;
import app.db.download.SearchBoxDownloadDao;
import com.baidu.searchbox.download.component.DownloadProvider;
import app.novel.reader.DiffUtility;
import ixletia.task.ChapterUtils;
import novel.shelf.util.AppConfig;

public class UpdateTask extends Thread {
    public static final boolean DEBUG = AppConfig.DEBUG;
    public DownloadRecord listener;
    public String path;
    public String url;
    public long taskId;
    public long expectedSize;
    /**
     * Bound explicitly to the main looper, so it can be created on any thread and still shows its
     * toasts on the main thread.
     */
    public final Handler handler = new MessageHandler(this, Looper.getMainLooper());

    @Override
    public void run() {
        super.run();
        updateSegmentStatus(taskId, 3);
        long fileLength = ReaderController.getFileSize(taskId);
        // At most two retries 600 ms apart, so a size that is still negative after about 1.2 s is
        // left as it is.
        int retryCount = 2;
        while (fileLength < 0 && retryCount > 0) {
            retryCount--;
            try {
                //等待600ms后重试
                Thread.sleep(600L);
                fileLength = ReaderController.getFileSize(taskId);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // The book this update is for: its shelf row holds this task's id as download_id.
        long gid = -1;
        Cursor bookCursor = SearchBoxDownloadDao.getInstance().queryByDownloadId(taskId);
        // With no matching row, gid stays -1, and that value is passed on to processing and
        // cleanup.
        if (bookCursor != null && bookCursor.moveToFirst()) {
            gid = bookCursor.getLong(bookCursor.getColumnIndex(BookColumn.gid.name()));
        }
        CursorCloser.closeQuietly(bookCursor);

        Context context = AppGlobals.appContext;
        DownloadStoryManager.getInstance(context);
        final int result = DownloadStoryManager.processStoryFile(gid, url, path, expectedSize);
        if (result < 0) {//更新失败
            Resources res = context.getResources();
            Handler handler =this.handler;
            String msg;
            // -100 and -101 get their own messages, and any other negative code shows the generic
            // update failure.
            switch (result) {
                case -100:
                    msg = res.getString(R.string.download_noenough_space);
                    break;
                case -101:
                    msg = res.getString(R.string.novel_sd_unmount);
                    break;
                default:
                    msg = res.getString(R.string.novel_update_fail);
            }
            // The text is handed to MessageHandler so the toast appears on the main thread rather
            // than on this worker thread.
            handler.obtainMessage(0, msg).sendToTarget();
            //删除更新
            updateSegmentStatus(taskId, -1);
            ChapterUtils.deleteTempFile(String.valueOf(gid));
            DiffUtility.deleteGidDir(gid);
            TaskManager tm = TaskManager.getInstance(context);
            tm.cancelDownloads(true, new long[]{taskId});
            SearchBoxDownloadDao dao = SearchBoxDownloadDao.getInstance();
            // Marks the DAO's data as changed before the reset of every book row with this gid is
            // queued on its database thread.
            dao.dataChanged = true;
            String selection = BookColumn.gid.name() + "=?";
            String[] selectionArgs = {String.valueOf(gid)};
            dao.runOnDbThread(new BookResetOp(dao, selection, selectionArgs), null);
        } else {
            //更新成功
            updateSegmentStatus(taskId, 4);
        }
        //result>0成功
        listener.notifyFinished(result);
    }

    /**
     * 更新段信息
     *
     * @param id id
     */
    public void updateSegmentStatus(long id, int downloadStatus) {
        // Replaces the whole extra_info column of the row whose _ID equals id with a JSON object
        // holding only segment_status and status_timestamp, for example
        // {"segment_status":4,"status_timestamp":...}, so any other keys stored there are lost.
        ContentValues values = new ContentValues();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("segment_status", downloadStatus);
            jsonObject.put("status_timestamp", System.currentTimeMillis());
        } catch (Exception e) {
            if (DEBUG) e.printStackTrace();
        }
        values.put("extra_info", jsonObject.toString());
        ContentResolver cr = AppGlobals.appContext.getContentResolver();
        // The row is matched by its id through DownloadProvider's content URI.
        cr.update(DownloadProvider.contentUri, values, BaseColumns._ID + " = ?", new String[]{String.valueOf(id)});
    }

    /**
     * @param taskId     任务ID
     * @param url        url
     * @param path       文件路径
     * @param expectSize 期望大小
     * @param listener   监听
     */
    public UpdateTask(long taskId, String url, String path, long expectSize, DownloadRecord listener) {
        // Only stores the arguments; the work runs when the caller starts this thread.
        this.listener = listener;
        this.taskId = taskId;
        this.url = url;
        this.path = path;
        expectedSize = expectSize;
    }
}
