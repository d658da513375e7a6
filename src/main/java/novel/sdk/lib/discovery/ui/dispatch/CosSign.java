package novel.sdk.lib.discovery.ui.dispatch;

import android.view.View;

import com.baidu.searchbox.discovery.novel.tab.NovelWebTab;

/**
 * The retry button of a web tab's error page: loads the tab's page again.
 */
public class CosSign implements View.OnClickListener {
    public final NovelWebTab tab;

    public CosSign(NovelWebTab tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        tab.refresh();
    }
}
