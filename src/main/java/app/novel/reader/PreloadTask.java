package app.novel.reader;

import android.content.Context;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

/**
 * Runnable that, when run, opens bookId with the stored context through a bridge that NovelRuntime
 * creates for each run.
 */
public final class PreloadTask implements Runnable {
    public final Context context;
    public final String bookId;

    public PreloadTask(Context context, String bookId) {
        this.context = context;
        this.bookId = bookId;
    }

    @Override
    public void run() {
        NovelRuntime.createBridge().openUrl(context, bookId);
    }
}
