/*
 * Handles a tap on the main menu's reward entry. It passes the popup config to the menu's action
 * handler, then sends a tracked click event carrying the novel id and the current chapter title,
 * and finally hides the menu.
 */
package app.reader.menu2;

import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.reader.view.MainMenuView;

import java.util.HashMap;

import org.geometerplus.android.fbreader.FBReader;

import app.novel.discovery.ui.ReaderMenuActionHandler;
import app.reader.android.AndroidLibrary;
import app.reader.core.api.ReaderController;
import app.reader.core.api.ReaderHost;
import app.reader.page2.ReaderPresenter;
import app.reader.util.ReaderUtils;
import lib.stats.tracker.click.ClickTracker;
import reader.chapter.load.PirateChapterLoader;

public class RewardClickListener implements View.OnClickListener {
    public final MainMenuView menuView;
    public final PopupConfig listener;

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ClickTracker.trackClick(view);
        // The click is ignored while the menu slides or when isRapidClick(500) reports a rapid repeat.
        if (menuView.isAnimating() || ReaderHelper.isRapidClick(500)) {
            return;
        }
        ReaderMenuActionHandler handler = this.menuView.getMenu().getActionHandler();
        // With no action handler the reward action is skipped, but tracking and hiding still run.
        if (handler != null) {
            handler.handleMenuAction(this.listener, this.menuView.getContext(), this.menuView.getBookInfo());
        }
        // ReaderHost.mInstance is cast to AndroidLibrary, so any other host type throws
        // ClassCastException here.
        AndroidLibrary library = (AndroidLibrary) ReaderHost.mInstance;
        if (library != null) {
            FBReader reader = library.getFBReader();
            if (reader != null) {
                String title = "";
                PirateChapterLoader loader = PirateChapterLoader.getInstance();
                // The novel id comes first from the pirate chapter loader's book. If that is
                // missing or empty, it falls back to the presenter's current book, and it stays
                // empty if neither has one.
                String gid = (loader == null || loader.book == null) ? "" : loader.book.getNovelId();
                if (TextUtils.isEmpty(gid)) {
                    ReaderPresenter controller = (ReaderPresenter) ReaderController.instance;
                    if (controller != null && controller.currentBook != null) {
                        gid = controller.currentBook.getNovelId();
                    }
                }
                // The controller is looked up again because the earlier lookup exists only inside
                // the empty-gid branch.
                ReaderPresenter controller = (ReaderPresenter) ReaderController.instance;
                if (controller != null) {
                    title = controller.getCurrentChapterTitle();
                }
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("gid", gid);
                // cid carries the current chapter title, or an empty string when there is no
                // controller.
                hashMap.put("cid", title);
                ReaderUtils.sendTrackedEvent(reader, "753", "click", "reader_setting", "reward", "novel", null, hashMap);
            }
        }
        // The menu closes even when library or reader is null and nothing is reported.
        menuView.hide();
    }

    public RewardClickListener(MainMenuView mainMenuView, PopupConfig config) {
        this.menuView = mainMenuView;
        this.listener = config;
    }
}
