package app.media.state.provider;

import org.json.JSONObject;

import app.media.model.ScreenState;
import reader.manager.ReaderManager;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

/**
 * The interaction data (comments, bullet comments) of the chapter the reader shows.
 */
public final class BookIdCodec {

    private BookIdCodec() {
    }

    /** The shown chapter's data as last loaded, or null when none was loaded or no book is open. */
    public static ScreenState getInstance() {
        JSONObject info = ReaderManager.getInstance(NovelRuntime.getAppContext()).getBookInfo();
        return info == null ? null : app.media.tts.model.codec.BookIdCodec.decode(info.optString("cid"));
    }
}
