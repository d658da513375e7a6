/*
 * Builds and shows a fixed network-error notice when run; the manager's context is read at run
 * time, not at construction.
 */
package app.novel.pay;

import app.ui.toast.NoticeMaker;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

/**
 * To show "网络异常" toast
 */
public class NetworkErrorToast implements Runnable {

	public final PayPreviewManager owner;

	@Override
	public void run() {
		NoticeMaker.makeText(
				owner.context, "网络异常，请稍后再试"
		).show();
	}

	public NetworkErrorToast(PayPreviewManager owner) {
		this.owner = owner;
	}

}
