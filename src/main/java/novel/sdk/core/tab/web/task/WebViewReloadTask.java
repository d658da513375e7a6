package novel.sdk.core.tab.web.task;

import android.os.Handler;
import android.os.Looper;

import com.baidu.searchbox.discovery.novel.tab.NovelCommonWebTab;

/** Loads a web tab's page again; the page is touched on the main thread. */
public class WebViewReloadTask implements Runnable {
    public final NovelCommonWebTab tab;

    public WebViewReloadTask(NovelCommonWebTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                tab.refresh();
            }
        });
    }
}
