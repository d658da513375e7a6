/*
 * Forwards a successful result, cast to CallbackResult, together with its constructor flag to
 * NovelAdUtils.syncBookShelf; empty results are ignored.
 */
package app.novel.cache;

import app.promo.model.CallbackResult;
import app.novel.net.callback.TaskCallback;
import novel.ad.util.NovelAdUtils;

public final class ToggleCallback implements TaskCallback {
    public final boolean flag;

    public ToggleCallback(boolean flag) {
        this.flag = flag;
    }

    @Override
    public void onSuccess(Object result) {
        NovelAdUtils.syncBookShelf((CallbackResult) result, this.flag);
    }

    @Override
    public void onEmpty() {
    }
}
