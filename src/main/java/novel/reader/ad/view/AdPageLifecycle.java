/*
 * Forwards reader lifecycle events to the two ad video controllers of one ReaderAdViewProcessor.
 * Each callback checks the download-video controller and the video-ad controller separately, so a
 * page that has either, both or neither gets only the matching calls.
 */
package novel.reader.ad.view;

import android.content.Context;

import app.novel.ad.click.NovelAdVideoController;
import app.promo.model.ContentItem;
import app.reader.core.api.ReaderLifecycleAdapter;
import novel.ad.video.control.NovelAdVvController;

public class AdPageLifecycle extends ReaderLifecycleAdapter {
    public final ReaderAdViewProcessor page;

    public AdPageLifecycle(ReaderAdViewProcessor page) {
        this.page = page;
    }

    @Override
    public void onResume(Context activity) {
        if (page.videoDownloadController != null) {
            NovelAdVideoController.pauseVideo(true, false);
        }
        if (page.videoAdController != null) {
            NovelAdVvController.onPlayerPaused(true, false);
        }
    }

    @Override
    public void onStop(Context activity) {
        if (page.videoDownloadController != null) {
            NovelAdVideoController.stopVideo(true);
        }
        if (page.videoAdController != null) {
            NovelAdVvController.dismissPlayer(true);
        }
    }

    @Override
    public void onCreate(Context activity) {
        if (page.videoDownloadController != null) {
            ContentItem adMaterial = page.getAdMaterial();
            if (adMaterial != null) {
                page.videoDownloadController.onViewAttached(adMaterial, page.rootView);
            }
        }
        if (page.videoAdController != null) {
            ContentItem adMaterial2 = page.getAdMaterial();
            if (adMaterial2 != null) {
                page.videoAdController.onViewAttached(adMaterial2, page.rootView);
            }
        }
    }
}
