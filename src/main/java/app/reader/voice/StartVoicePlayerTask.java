/*
 * Opens the voice player screen for the requested book when the newer voice path is enabled, and
 * otherwise falls back to the older voice path through VoiceController. Before launching, the book
 * id is normalised in place, so the activity receives the normalised id. After launching, an open
 * event is reported.
 */
package app.reader.voice;

import android.content.Intent;

import reader.manager.BookInfo;
import reader.playback.ReaderPlayback;

import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;

import app.novel.sdk.reader.audio.model.book.info.util.BookIdCodec;
import app.novel.net.callback.NetworkUtils;
import app.reader.stat.ReaderStat;
import app.reader.stat.TtsReportLogger;
import app.novel.base.runtime.ActivityHolder;

/**
 * 启动语音播放器相关任务
 */
public class StartVoicePlayerTask implements Runnable {
    public final StartVoiceRequest request;

    public StartVoicePlayerTask(StartVoiceRequest startVoiceRequest) {
        this.request = startVoiceRequest;
    }

    @Override
    public void run() {
        if (VoiceController.getInstance().isVoiceEnabled()) {
            // Requests that come from history tag the current stats page with a fixed value before
            // the player opens.
            if (request.fromHistory) {
                ReaderStat.getInstance().currentPage = "yueduqi";
            }
            BookInfo bookInfo = request.bookInfo;
            bookInfo.bookId = BookIdCodec.normalizeId
                    (bookInfo.bookId);
            Intent intent = new Intent(ActivityHolder.getCurrentActivity(), NovelVoicePlayerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("book_info", request.bookInfo);
            intent.putExtra("key_open_new_book", true);
            NetworkUtils.startActivitySafely(ActivityHolder.getCurrentActivity(), intent);
            //打开TTS播放页的统计
            String bookId = ReaderPlayback.getInstance().getBookId();
            TtsReportLogger.getInstance().reportOpenTts(bookId);
        } else {
            VoiceController.getInstance().startOldVoice();
        }
    }
}
