/*
 * Stores a controller, content item and view so that controller.attachPlayer(host, view) runs
 * later, when whatever executes this Runnable calls run.
 */
package novel.ad.video.control;

import android.view.View;

import app.promo.model.ContentItem;

// 在 Runnable 中调用 controller.attachPlayer
public class DelayedMaskShow implements Runnable {

    public final NovelAdVvController controller;
    public final ContentItem host;
    public final View view;
    public DelayedMaskShow(NovelAdVvController that, ContentItem host, View view) {
        this.controller= that;
        this.host= host;
        this.view= view;
    }

    @Override
    public void run() {
        controller.attachPlayer(host,view);
    }
}
