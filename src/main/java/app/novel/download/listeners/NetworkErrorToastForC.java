/*
 * Runnable that shows a fixed network-error toast, using the download list activity as the
 * context.
 */
package app.novel.download.listeners;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import app.ui.toast.NoticeMaker;

public class NetworkErrorToastForC implements Runnable {
    public NetworkErrorToastForC(NovelDownloadListActivity a) {
        this.owner = a;
    }

    public final NovelDownloadListActivity owner;

    @Override
    public void run() {
        NoticeMaker.makeText(this.owner, "网络异常，请稍后再试").show();
    }
}
