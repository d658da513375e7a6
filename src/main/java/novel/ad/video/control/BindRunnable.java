/*
 * Runs NovelAdVvController.attachPlayer for one item; onViewAttached hands it to
 * NovelShelfUtil.runAsync.
 */
package novel.ad.video.control;

import app.promo.model.ContentItem;

public class BindRunnable implements Runnable {

    public final ContentItem model;
    public final NovelAdVvController owner;

    public BindRunnable(NovelAdVvController owner, ContentItem model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void run() {
        // owner.rootView is read when this runs, not when it was created.
        owner.attachPlayer(model, owner.rootView);
    }
}
