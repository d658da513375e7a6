/*
 * Defers a play request: when run, it passes its stored controller, content item and view to
 * NovelAdHvController.requestPlay, so posting it to a handler delays that call.
 */
package app.novel.ad.click;

import android.view.View;

import app.promo.model.ContentItem;

public class ClickRunnable implements Runnable {
    public final View view;
    public final ContentItem adInfo;
    public final NovelAdHvController handler;

    public ClickRunnable(NovelAdHvController handler, ContentItem info, View view) {
        this.handler = handler;
        this.adInfo = info;
        this.view = view;
    }

    @Override
    public void run() {
        NovelAdHvController.requestPlay(handler, adInfo, view);
    }
}
