/*
 * Reacts to cache job events. For event 0 with a single BookInfo, it passes the list info to the
 * presenter. It then posts a MenuRunnable for the reader's menu controller onto the main thread,
 * but skips that step if the library, its activity, its widget or the menu controller is missing.
 */
package app.reader.page2;

import android.os.Handler;
import android.os.Looper;

import app.reader.menu2.ReaderMenuController;
import reader.manager.BookInfo;
import app.reader.android.AndroidLibrary;
import reader.cache.task.CacheJob;

import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

public class MenuEventListener implements CacheJob.JobListener {
    public final ReaderPresenter controller;

    public MenuEventListener(ReaderPresenter controller) {
        this.controller = controller;
    }

    @Override
    public void onEvent(int event, Object... args) {
        if (event == 0
            && args != null
            && args.length == 1
            && args[0] instanceof BookInfo) {
            BookInfo dat= (BookInfo) args[0];
            // Runs before the UI checks, so list info is parsed even when no menu can be updated.
            controller.parseListInfo(dat.listInfo);

            AndroidLibrary generator = (AndroidLibrary) ZLibrary.Instance();
            if (generator == null) {
                return;
            } else if (generator.getActivity() == null) {
                return;
            }
            ZLAndroidWidget getWidget = generator.getWidget();
            if (getWidget == null) {
                return;
            }
            ReaderMenuController menuController = getWidget.getMenuController();
            if (menuController == null) {
                return;
            }

            // Posted to the main looper so the menu work runs on the UI thread, whichever thread
            // delivered the event.
            new Handler(Looper.getMainLooper()).post(new MenuRunnable(this, menuController));
        }
    }
}
