/*
 * Free-ad auth listener tied to the float guide activity. showFloatGuide starts the ad-free
 * workflow on its singleton, passing a BookshelfAddCallback that wraps this listener.
 */
package novel.guide.popup;

import ad.novel.cache.NovelAdFreeWorkFlow;
import app.novel.dialogs.FreeAdAuthDialog;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class FloatGuideCallback implements FreeAdAuthDialog.FreeAdAuthListener {
    public final NovelFloatGuideActivity activity;

    public FloatGuideCallback(NovelFloatGuideActivity activity) {
        this.activity = activity;
    }

    public void showFloatGuide() {
        NovelAdFreeWorkFlow adFreeWorkFlow = NovelAdFreeWorkFlow.INSTANCE;

        adFreeWorkFlow.startNovelAdFree(
            new BookshelfAddCallback(
                this
            )
        );
    }
}
