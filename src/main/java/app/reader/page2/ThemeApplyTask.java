/*
 * Applies the theme in a ThemeState to the presenter and brings brightness, ad overlays and the
 * chapter tail view in line with it, treating only "defaultDark" as dark. Banner and canvas ads
 * are refreshed at once or after a 500 ms delay. The danmu is cleared by ClearDanmuTask on the
 * main thread, and a BackgroundNotifier is posted to the main looper. The layout is reapplied
 * last, after all of these have been started.
 */
package app.reader.page2;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import reader.manager.AdCache;
import reader.manager.ReaderManager;

import ad.reader.overlay.BackgroundNotifier;
import ad.reader.overlay.BannerAdViewManager;
import ad.reader.overlay.CanvasAdManager;
import ad.reader.overlay.ChapterTailAdManager;
import ad.reader.overlay.AdBitmapRefreshTask;
import app.reader.clipboard.ReaderTailView;
import ixletia.task.ReaderThreads;

public class ThemeApplyTask implements Runnable {
    public final ThemeState state;

    public ThemeApplyTask(ThemeState state) {
        this.state = state;
    }

    @Override
    public void run() {
        state.presenter.setTheme(state.theme);

        ReaderManager manager = ReaderManager.getInstance(state.presenter.appContext);
        // Brightness changes only when scrollMode is nonzero: mode 1 for defaultDark, mode 2 for
        // any other theme.
        if (manager.scrollMode != 0) {
            manager.setBrightnessMode("defaultDark".equals(state.theme) ? 1 : 2);
        }

        AdCache adCache = ReaderManager.getInstance(state.presenter.appContext).launcher;
        if (adCache != null) {
            adCache.setDarkMode("defaultDark".equals(state.theme));
            adCache.setDarkStyle("defaultDark".equals(state.theme));
        }

        if (BannerAdViewManager.getInstance().isBannerReady()) {
            BannerAdViewManager.getInstance().loadBannerBitmap();
            BannerAdViewManager.getInstance().showBannerOnUi();
            BannerAdViewManager.getInstance().scheduleRefresh();
        }

        // A nonzero canvas showState resets the canvas manager; otherwise a banner that is not
        // ready gets a refresh scheduled, and the ad view refreshes its bitmap after 500 ms.
        if (CanvasAdManager.getInstance().showState != 0) {
            CanvasAdManager.getInstance().reset();
        } else {
            if (!BannerAdViewManager.getInstance().isBannerReady()) {
                BannerAdViewManager.getInstance().scheduleRefresh();
            }
            CanvasAdManager adMgr = CanvasAdManager.getInstance();
            View adView = adMgr.adView;
            if (adView != null) {
                adView.postDelayed(new AdBitmapRefreshTask(adMgr), 500);
            }
        }

        ChapterTailAdManager.getInstance().postRenderDelayed(500);
        ReaderTailView.getInstance().setDarkMode("defaultDark".equals(state.theme));
        // The theme index is set to 0 whatever the theme.
        ReaderTailView.getInstance().setThemeIndex(0);

        // ClearDanmuTask ignores the state passed here.
        ReaderThreads.runOnMainThread(new ClearDanmuTask(state));
        (new Handler(Looper.getMainLooper())).post(new BackgroundNotifier());

        state.presenter.applyLayout();
    }
}
