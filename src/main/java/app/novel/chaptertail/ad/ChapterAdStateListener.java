/*
 * Reacts to the chapter-end ad's display lifecycle: readiness and errors are ignored, a shown ad
 * reports a player event, and a dismissed one has its container hidden and player released through
 * RemoveAdContainerTask.
 */
package app.novel.chaptertail.ad;

import novel.reader.ad.view.AdStateCallback;
import app.novel.ad.click.NovelAdHvController;
import app.novel.tts.pay.NovelShelfUtil;

/**
 * 章末广告状态回调监听器
 */
public class ChapterAdStateListener implements AdStateCallback {

    public final ChapterTailAdView host;

    public ChapterAdStateListener(ChapterTailAdView host) {
        this.host = host;
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onShown() {
        NovelAdHvController.reportPlayerEvent(true, false);
    }

    @Override
    public void onDismissed() {
        NovelShelfUtil.runAsync(new RemoveAdContainerTask(this));
    }
}
