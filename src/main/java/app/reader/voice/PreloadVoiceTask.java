/*
 * Collects the shelf records of the book loaded in ReaderPlayback and of the key that
 * Logger.getValueOrDefault returns for its book id, then hands both to cloud sync. If the
 * submission is not accepted, they go to the shelf cache instead. Nothing is done when no book is
 * loaded.
 */
package app.reader.voice;

import reader.manager.BookInfo;
import reader.playback.ReaderPlayback;

import java.util.ArrayList;
import java.util.List;

import app.promo.model.BookRecord;
import novel.task.BookshelfSyncTask;
import novel.task.CloudSync;
import ud264.ud248.ud6e0.uad88.shelf.cache.ShelfCacheHolder;
import app.novel.core.reader.tts.voice.record.BookRecordManager;
import app.base.util.log.Logger;

public class PreloadVoiceTask implements Runnable {

    public PreloadVoiceTask(VoiceController voiceController) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        BookInfo bookInfo = ReaderPlayback.getInstance().bookInfo;
        if (bookInfo != null) {
            List recordList = new ArrayList();
            BookRecord record = BookRecordManager.getInstance().getRecord(bookInfo.bookId);
            recordList.add(record);
            // The second record is looked up under the string Logger.getValueOrDefault returns for
            // the book id, with "-1" passed as its default.
            String voiceId = Logger.getValueOrDefault(bookInfo.bookId, "-1");
            BookRecord ttsRecord = BookRecordManager.getInstance().getRecord(voiceId);
            recordList.add(ttsRecord);
            if (recordList.size() > 0) {
                BookshelfSyncTask request = CloudSync.buildRequest(recordList, true);
                // Records are kept in the shelf cache only when the sync can't be sent.
                if (!CloudSync.submit(recordList, request, "")) {
                    ShelfCacheHolder.store.addBooks(recordList);
                }
            }
        }
    }

}
