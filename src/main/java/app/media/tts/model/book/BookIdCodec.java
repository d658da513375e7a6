package app.media.tts.model.book;

import android.content.Intent;

import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;

import app.media.model.TrackInfo;
import app.novel.base.runtime.ActivityHolder;
import app.novel.net.callback.NetworkUtils;
import app.novel.pay.PayStatistics;
import reader.book.ReaderNovelBook;

/**
 * The shelf's book ids as the cloud shelf names them, and the voice player's open of a shelf book
 * given as a track (artist the gid, subtitle the read position, album the chapter title, title
 * the author, cover the cover url).
 */
public final class BookIdCodec {
    private BookIdCodec() {
    }

    /** The gid as the cloud shelf's item name. */
    public static String encode(long gid) {
        return String.valueOf(gid);
    }

    /** Opens the track's book in the voice player as a new book, from the page named by from. */
    public static void openPlayer(TrackInfo track, String from) {
        ReaderNovelBook book = new ReaderNovelBook(track.artist, track.album, 1, track.subtitle, track.album,
                null, null, null, track.title, track.cover, null, 0L);
        PayStatistics.setDefaultFrom(from);
        Intent intent = new Intent(ActivityHolder.getContext(), NovelVoicePlayerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("book_info", book);
        intent.putExtra("key_open_new_book", true);
        NetworkUtils.startActivitySafely(ActivityHolder.getContext(), intent);
    }
}
