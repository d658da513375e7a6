/*
 * Blocks touches on the menu while the book's getPiratedWebsiteReadExp flag is set and the
 * secondary catalog exists but is not complete, showing a throttled toast. lastClickTime on the
 * menu view holds the last toast time across touches; in every other case the touch passes
 * through.
 */
package app.reader.litemenu.listeners;

import android.view.MotionEvent;
import android.view.View;

import app.reader.menu2.ReaderHelper;
import reader.chapter.load.PirateChapterLoader;
import app.novel.chapter.cache.ChapterList;
import reader.lib.core.ui.params.ParamBuilder;
import com.baidu.searchbox.reader.ixletia.view.litemenu.NADefaultMenuView;
import com.example.novelaarmerge.R;
import app.reader.util.ReaderUtils;

/**
 * Consumes menu touches and shows a hint while the pirated-site catalog is still incomplete.
 */
public class MenuTouchListener implements View.OnTouchListener {

    public final NADefaultMenuView menuView;

    public MenuTouchListener(NADefaultMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ChapterList catalog = ReaderHelper.getSecondaryCatalog();

        if (PirateChapterLoader.getInstance().book.getPiratedWebsiteReadExp() && catalog != null && !catalog.complete) {
            long now = System.currentTimeMillis();
            // The hint is shown at most once every three seconds.
            if (now - menuView.lastClickTime > 3000L) {
                ReaderUtils.showToast(ReaderHelper.getReaderActivity(),
                        ParamBuilder.key("toastType").value("normal").build(),
                        menuView.getResources().getString(R.string.novel_seekbar_invalid));
                menuView.lastClickTime = now;
            }
            // Touches are consumed even inside the three-second window, so the menu ignores all
            // input until the catalog is complete.
            return true;
        }

        // Otherwise the touch goes on to the view's normal handling.
        return false;
    }
}
