/*
 * Runnable that shows a fixed network-error toast, using the download list activity as the
 * context.
 */
package app.novel.download.listeners;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import app.ui.toast.NoticeMaker;

public class NetworkErrorToastForB implements Runnable {
    public final NovelDownloadListActivity owner;

    public NetworkErrorToastForB(NovelDownloadListActivity a) {
        this.owner = a;
    }

    @Override
    public void run() {
        NoticeMaker.makeText(owner, "网络异常，请稍后再试").show();
    }
}
