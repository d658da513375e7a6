/*
 * Task callback for the multi-buy data request. A result goes to a PayDataUpdater; an empty
 * response goes to a ContainerNetworkErrorRunnable; both run through NovelShelfUtil.runAsync.
 */
package app.novel.tts.pay;

import app.model2.MutiBuyInfo;
import app.novel.net.callback.TaskCallback;

class PayDataCallback implements TaskCallback {

	final PayMultiCallback host;

    @Override
    public void onSuccess(final Object result) {
        // A null result passes the cast and is later ignored by PayDataUpdater.
        final MutiBuyInfo data = (MutiBuyInfo)result;
        NovelShelfUtil.runAsync(new PayDataUpdater(this, data));
    }

    @Override
    public void onEmpty() {
        NovelShelfUtil.runAsync(new ContainerNetworkErrorRunnable(this));
    }

    PayDataCallback (PayMultiCallback host) {
        this.host = host;
    }
}
