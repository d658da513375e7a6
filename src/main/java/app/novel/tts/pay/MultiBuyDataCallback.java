package app.novel.tts.pay;

import app.model2.MutiBuyInfo;
import app.novel.net.callback.TaskCallback;

public class MultiBuyDataCallback implements TaskCallback {

    public final PaySingleListener owner;

    public MultiBuyDataCallback(PaySingleListener owner) {
        this.owner = owner;
    }

    @Override
    public void onEmpty() {
        // An empty result shows a network-error toast.
        NovelShelfUtil.runAsync(new NetworkErrorToast(this));
    }

    @Override
    public void onSuccess(Object data) {
        // Assumes the data is a MutiBuyInfo. A null is passed on, and MultiBuyRunnable then skips
        // it.
        MutiBuyInfo chapter = (MutiBuyInfo) data;
        NovelShelfUtil.runAsync(new MultiBuyRunnable(this, chapter));
    }
}
