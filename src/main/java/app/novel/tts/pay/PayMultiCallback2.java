/*
 * Task callback for a bean-product request tied to a position. Success schedules a
 * PayMultiResultApplier with the result cast to BeanProduct; an empty response shows a
 * network-error toast.
 */
package app.novel.tts.pay;

import app.novel.net.callback.TaskCallback;
import app.promo.model.BeanProduct;
import app.ui.toast.NoticeMaker;

class PayMultiCallback2 implements TaskCallback {

	final PayMultiCallback host;
    /**
     * Passed unchanged to bindHalfBuyData when the result is applied.
     */
    final int position;

    @Override
    public void onSuccess(final Object result) {
        NovelShelfUtil.runAsync(new PayMultiResultApplier(this, (BeanProduct)result));
    }

    @Override
    public void onEmpty() {
        // The toast uses the multi view's context, so it appears even without a preview popup.
        NoticeMaker.make(host.multiView.getContext(), "网络异常，请稍后再试").show();
    }

    PayMultiCallback2 (final PayMultiCallback host, final int position) {
        this.host = host;
        this.position = position;
    }
}
