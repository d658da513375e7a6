package app.reader.novel.ui.shelf;

import app.novel.tts.pay.NovelShelfUtil;
import ud264.ud248.ud6e0.uafd4.ucdcc.shelf.ShelfRefreshEvent;

/** Tells the bookshelf to load its books again (after a book was added from a page). */
public class ShelfRefreshTask implements Runnable {
    @Override
    public void run() {
        NovelShelfUtil.registerBus(new ShelfRefreshEvent());
    }
}
