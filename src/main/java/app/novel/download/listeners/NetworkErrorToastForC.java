package app.novel.download.listeners;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity.FreeDownloadHelper;

import app.ui.toast.NoticeMaker;

/**
 * Shows a fixed network-error notice on the activity held by the FreeDownloadHelper owner.
 */
public class NetworkErrorToastForC implements Runnable {
    public NetworkErrorToastForC(FreeDownloadHelper a) {
        this.owner = a;
    }

    public final FreeDownloadHelper owner;

    @Override
    public void run() {
        NoticeMaker.makeText(this.owner.activity, "网络异常，请稍后再试").show();
    }
}
