package app.novel.reader;

import android.content.ContentValues;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

import app.promo.model.ContentPack;
import novel.task.NovelOfflineTask;

/**
 * One book's offline download as DownloadStoryManager queues it: asks the novel server for the
 * book's offline pack (from key_last_cid when set) and hands it to DownloadTask, which saves the
 * story. One download runs per book at a time.
 */
public class DownloadController implements Runnable {
    /** The books whose download is under way. */
    static final Set<Long> downloadingGids = new HashSet<Long>();

    public final Context context;
    public final ContentValues values;
    public final MessageHandler handler;

    public DownloadController(Context context, ContentValues values) {
        this.context = context;
        this.values = values;
        this.handler = new MessageHandler(this);
    }

    @Override
    public void run() {
        Long gid = values.getAsLong("gid");
        if (gid == null || gid < 0L) {
            return;
        }
        synchronized (downloadingGids) {
            if (!downloadingGids.add(gid)) {
                return;
            }
        }
        String lastCid = values.getAsString("key_last_cid");
        Long chapterId = TextUtils.isEmpty(lastCid) ? null : NovelUtility.parseLongSafely(lastCid);
        Boolean existStory = values.getAsBoolean("key_exist_story");
        NovelOfflineTask task = new NovelOfflineTask(gid);
        if (!TextUtils.isEmpty(lastCid)) {
            task.cid = lastCid;
        }
        task.callback = new DownloadTask(this, gid, values.getAsBoolean("key_download_all"), chapterId,
                existStory != null && existStory);
        if (!task.requestAd()) {
            clearGid(this, gid);
            handler.sendMessage(Message.obtain());
        }
    }

    /**
     * Whether the offline pack can be downloaded (it names its offline url); its url, file name and
     * card go into values for the save. Otherwise the network error notice shows.
     */
    public boolean checkPack(Long gid, ContentPack pack) {
        if (pack == null || TextUtils.isEmpty(pack.getOfflineUrl())) {
            handler.sendMessage(Message.obtain());
            return false;
        }
        values.put("download_url", pack.getOfflineUrl());
        values.put("key_content_disposition", pack.getFileName());
        values.put("key_novel_card", pack.getCardData());
        return true;
    }

    /** The book's download request has ended. */
    public void finishTask(Long gid) {
        clearGid(this, gid);
    }

    public static void clearGid(DownloadController owner, Long gid) {
        synchronized (downloadingGids) {
            downloadingGids.remove(gid);
        }
    }
}
