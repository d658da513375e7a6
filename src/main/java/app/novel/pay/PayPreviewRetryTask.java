/*
 * Runnable holding a PayPreviewManager; it reads the manager's loading view and context only when
 * run, so both must be set by then.
 */
package app.novel.pay;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView;
import app.ui.toast.NoticeMaker;

/**
 * Hides the loading view and tells the user that the network request failed.
 */
public class PayPreviewRetryTask implements Runnable {

    public final PayPreviewManager owner;

    @Override
    public void run() {
        LoadingView loadingView = this.owner.mLoadingView;
        // The loading view may be absent; the notice is shown either way.
        if (loadingView != null) {
            loadingView.hide();
        }
        // The notice text is a fixed literal here, not a string resource.
        NoticeMaker.makeText(this.owner.context, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5").show();
    }

    public PayPreviewRetryTask(PayPreviewManager callback) {
        this.owner = callback;
    }
}
