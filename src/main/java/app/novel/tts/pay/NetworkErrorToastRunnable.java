/*
 * Shows a fixed network-error notice for a failed BookPayCallback request, taking the Context from
 * its owner's multi view.
 */
package app.novel.tts.pay;

import android.content.Context;

import app.ui.toast.NoticeMaker;

public class NetworkErrorToastRunnable implements Runnable {

    public final BookPayCallback holder;

    public NetworkErrorToastRunnable(BookPayCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        Context context = holder.owner.multiView.getContext();
        NoticeMaker.make(context, "网络异常，请稍后再试").show();
    }
}
