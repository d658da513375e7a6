/*
 * Receives the chapter-end ad result and routes it: a non-null valid response goes to
 * ApplyChapterAdTask, while an invalid or null response, or an empty result, hides the root view.
 */
package app.novel.chaptertail.ad;

import app.promo.model.AdResponse;
import app.novel.net.callback.TaskCallback;
import app.novel.discovery.ui.NovelLog;
import app.novel.tts.pay.NovelShelfUtil;

public class ChapterAdDataCallback implements TaskCallback<AdResponse> {
    public final ChapterTailAdView host;

    public ChapterAdDataCallback(ChapterTailAdView host) {
        this.host = host;
    }

    @Override
    public void onSuccess(AdResponse data) {
        if (data != null && data.isValid()) {
            NovelShelfUtil.runAsync(new ApplyChapterAdTask(this, data));
        } else {
            NovelLog.logDebugWithTag("chapterTailAd", "！！obtain ad data fail， hide ad 2");
            // Resetting to 0 (empty) lets a later createAdView pass both of its state checks and
            // build again.
            host.setAdState(0); // empty again: handed out again, it is made anew and takes the next ad preloaded
            NovelShelfUtil.runAsync(new HideAdViewTask(this));
        }
    }

    @Override
    public void onEmpty() {
        NovelLog.logDebugWithTag("chapterTailAd", "！！obtain ad data fail， hide ad 1");
        // Unlike the invalid-data path, adState is left unchanged here.
        NovelShelfUtil.runAsync(new HideAdViewOnFailTask(this));
    }
}
