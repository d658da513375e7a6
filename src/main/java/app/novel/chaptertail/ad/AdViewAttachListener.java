/*
 * Ties the chapter-end ad's event subscriptions to its view's window attachment: attaching
 * subscribes both reward listeners, and detaching unregisters the theme tag, the host and the
 * shared tag.
 */
package app.novel.chaptertail.ad;

import android.view.View;

import app.novel.tts.pay.NovelShelfUtil;

/**
 * 章末广告添加监听器
 */
public class AdViewAttachListener implements View.OnAttachStateChangeListener {

    public final ChapterTailAdView host;

    public AdViewAttachListener(ChapterTailAdView host) {
        this.host = host;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // host.adData is read at this moment, so the click listener keeps the reward info present
        // at attach time.
        host.subscribeJiliClick(host.adData);
        host.subscribeRewardIncomplete();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        NovelShelfUtil.unregisterBus("EVENT_TAG_THEME_CHANGE");
        NovelShelfUtil.unregisterBus(host);
        NovelShelfUtil.unregisterBus(ChapterTailAdView.eventTag);
    }
}
