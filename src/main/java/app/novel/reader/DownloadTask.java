/*
 * Handles the outcome of a content-pack request for one book id on behalf of a DownloadController.
 * An empty result clears the controller's state for that gid and posts a message without obj,
 * which MessageHandler shows as the generic network-error notice. A pack that passes checkPack is
 * handed to DownloadStoryManager with the download URL, content disposition and values the
 * controller holds.
 */
package app.novel.reader;

import android.os.Message;
import android.util.Log;

import app.db.download.SearchBoxDownloadDao;
import app.promo.model.ContentPack;
import app.novel.net.callback.TaskCallback;
import app.core.novel.book.DownloadStoryManager;

/**
 * Callback for a content-pack request. Both onSuccess paths end with owner.finishTask(gid).
 */
public class DownloadTask implements TaskCallback {
    public final Long gid;
    public final Boolean startFlag;
    public final Long chapterId;
    public final DownloadController owner;
    public  final boolean checkFlag;

    public DownloadTask(DownloadController owner, Long gid, Boolean startFlag, Long chapterId, boolean checkFlag) {
        this.owner = owner;
        this.gid = gid;
        this.startFlag = startFlag;
        this.chapterId = chapterId;
        this.checkFlag = checkFlag;
    }

    @Override
    public void onEmpty() {
        DownloadController.clearGid(owner, gid);
        Message msg = Message.obtain();
        owner.handler.sendMessage(msg);
    }

    @Override
    public void onSuccess(Object pack) {
        if (!owner.checkPack(gid, (ContentPack) pack)) {
            owner.finishTask(gid);
            return;
        }
        if (DownloadStoryManager.isDebug()) {
            Log.d("c.c.j.p0.v", " begin to download story");
        }
        owner.values.getAsString("key_novel_card");
        // The stored book record is deleted only when startFlag is true, chapterId is set and
        // checkFlag holds.
        if (startFlag != null && startFlag && chapterId != null&&checkFlag) {
            SearchBoxDownloadDao.getInstance().deleteBook(true,gid);
        }
        DownloadStoryManager.getInstance(owner.context).saveStory(owner.values.getAsString("download_url"), owner.values.getAsString("key_content_disposition"), owner.values);
        owner.finishTask(gid);
    }
}
