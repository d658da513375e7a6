/*
 * Handles the result of a pay request off the callback thread. A result is cast to FooterInfo and
 * passed to PayMultiDataRunnable; an empty result runs NetworkErrorToastRunnable. Both go through
 * asyncRun.
 */
package app.novel.tts.pay;

import app.novel.net.callback.TaskCallback;
import app.model2.FooterInfo;

public class BookPayCallback implements TaskCallback {
    public final PayMultiCallback owner;

    public BookPayCallback(PayMultiCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data) {
        // data must be a FooterInfo, or the cast throws ClassCastException before any work is
        // queued.
        FooterInfo result = (FooterInfo) data;
        NovelShelfUtil.asyncRun(new PayMultiDataRunnable(this, result));
    }

    @Override
    public void onEmpty() {
        NovelShelfUtil.asyncRun(new NetworkErrorToastRunnable(this));
    }
}
