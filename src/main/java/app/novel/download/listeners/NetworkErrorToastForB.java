package app.novel.download.listeners;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity.PriceCallback;

import app.ui.toast.NoticeMaker;

/**
 * Shows a fixed network-error notice on the activity held by the PriceCallback owner.
 */
public class NetworkErrorToastForB implements Runnable {
    public final PriceCallback owner;

    public NetworkErrorToastForB(PriceCallback a) {
        this.owner = a;
    }

    @Override
    public void run() {
        NoticeMaker.makeText(owner.activity, "网络异常，请稍后再试").show();
    }
}
