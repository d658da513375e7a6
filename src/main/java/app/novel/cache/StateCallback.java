/*
 * Receives a task result, casts a successful one to CallbackResult and passes it with the flag
 * fixed at construction to NovelAdUtils.syncBookShelf; an empty result does nothing.
 */
package app.novel.cache;

import app.promo.model.CallbackResult;
import app.novel.net.callback.TaskCallback;
import novel.ad.util.NovelAdUtils;

public final class StateCallback implements TaskCallback {
    public final boolean flag;

    public StateCallback(boolean flag) {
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
