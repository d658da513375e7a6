/*
 * Deferred task that binds the player for an ad card. It captures a controller and an ad item,
 * then passes both, with the controller's own rootView, to the static
 * NovelAdVideoController.bindPlayer.
 */
package app.novel.ad.click;

import app.promo.model.ContentItem;

/**
 * 绑定播放器的线程
 */
public class AdCardBindTask implements Runnable {
    public final NovelAdVideoController container;
    public final ContentItem adData;

    public AdCardBindTask(NovelAdVideoController container, ContentItem adData) {
        this.container = container;
        this.adData = adData;

    }

    @Override
    public void run() {
        NovelAdVideoController target = container;
        NovelAdVideoController.bindPlayer(target, adData, target.rootView);
    }
}
