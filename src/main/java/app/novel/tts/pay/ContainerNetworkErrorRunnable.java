/*
 * Shows a fixed network-error notice, taking its Context from the multi view reached through the
 * PayDataCallback's host, so that view must exist when this runs.
 */
package app.novel.tts.pay;

import android.content.Context;

import app.ui.toast.NoticeMaker;

public class ContainerNetworkErrorRunnable implements Runnable {

    public final PayDataCallback holder;

    public ContainerNetworkErrorRunnable(PayDataCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        Context context = holder.host.multiView.getContext();
        String message = "网络异常，请稍后再试";
        NoticeMaker.make(context, message).show();
    }
}
