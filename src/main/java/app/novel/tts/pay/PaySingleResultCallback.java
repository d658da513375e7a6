/*
 * Task callback for the single view's bean-product request. Success schedules a PayResultApplier
 * with the result cast to BeanProduct; an empty response shows a network-error toast.
 */
package app.novel.tts.pay;

import app.promo.model.BeanProduct;
import app.novel.net.callback.TaskCallback;
import novel.ad.util.NovelAdUtils;

class PaySingleResultCallback implements TaskCallback {

	/**
	 * The chapter count from onHalfBuyShown, later passed to bindHalfBuyData.
	 */
	public final int position;
	public final PaySingleListener host;

	PaySingleResultCallback(final PaySingleListener host, int position) {
		this.host = host;
		this.position = position;
	}

	@Override
	public void onSuccess(final Object result) {
		NovelShelfUtil.runAsync(new PayResultApplier(this, (BeanProduct) result));
	}

	@Override
	public void onEmpty() {
		NovelAdUtils.showToast("网络异常，请稍后再试");
	}
}
