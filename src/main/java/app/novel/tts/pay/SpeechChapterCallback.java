package app.novel.tts.pay;

import app.model2.MutiBuyInfo;
import app.novel.net.callback.TaskCallback;
import novel.pay.preview.PayPreviewPopup;

/**
 * The reply to the single pay view's buy check: the multi-chapter offer goes into the view's
 * half-buy popup on the main thread; no reply shows the network toast.
 */
public class SpeechChapterCallback implements TaskCallback {

    public final PaySingleListener host;

    public SpeechChapterCallback(PaySingleListener host) {
        this.host = host;
    }

    @Override
    public void onSuccess(Object result) {
        final MutiBuyInfo info = (MutiBuyInfo) result;
        NovelShelfUtil.runAsync(new Runnable() {
            @Override
            public void run() {
                PayPreviewPopup popup = host.payView.halfBuyPopup;
                if (info != null && popup != null) {
                    popup.bindPanelData(info, PayPreviewPopup.PayPanelType.MUTIBUY);
                }
            }
        });
    }

    @Override
    public void onEmpty() {
        NovelShelfUtil.runAsync(new NetworkErrorToast(this));
    }
}
