/*
 * Gathers the night-mode flag, the current canvas and banner ad views from their manager
 * singletons, and the reader background color. It then hands them all to the novel delegate when
 * one is set; with no delegate nothing happens.
 */
package ad.reader.overlay;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.novelinterface.NovelAPIDelegate;

import app.host.runtime.ServiceRegistry;
import app.player.base.VideoPlayerApi;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.reader.menu2.ReaderHelper;

public final class BackgroundNotifier implements Runnable {
    @Override
    public void run() {
        boolean isNightMode = ServiceRegistry.isNightMode();
        View canvasView = CanvasAdManager.getInstance().adView;
        View bannerView = BannerAdViewManager.getInstance().adView;
        int bgColor = ReaderHelper.getBackgroundColor(NovelRuntime.getAppContext());
        NovelAPIDelegate delegate = VideoPlayerApi.PlayerHelper.novelDelegate;
        if (delegate != null) {
            // A view that is null or is not a ViewGroup is passed as null.
            delegate.onReaderBackgroundChanged(canvasView instanceof ViewGroup ? (ViewGroup) canvasView : null,
                    bannerView instanceof ViewGroup ? (ViewGroup) bannerView : null, bgColor, isNightMode);
        }
    }
}
