/*
 * Deferred task that binds the player for an ad. It holds a controller, an ad item and a target
 * view, and passes all three to NovelAdVideoController.bindPlayer when it runs.
 */
package app.novel.ad.click;

import android.view.View;

import app.promo.model.ContentItem;

/**
 * 绑定播放器的线程
 */
public class AdViewBindTask implements Runnable {
    public final NovelAdVideoController container;
    public final ContentItem adData;
    public final View view;

    public AdViewBindTask(NovelAdVideoController container, ContentItem adData, View view) {
        this.container = container;
        this.adData = adData;
        this.view = view;
    }

    @Override
    public void run() {
        NovelAdVideoController.bindPlayer(container, adData, view);
    }
}
