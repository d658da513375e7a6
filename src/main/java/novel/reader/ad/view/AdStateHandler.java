/*
 * Reacts to ad state callbacks for one ReaderAdViewProcessor. Showing an ad pauses the ad video
 * and player. Dismissing it hides the ad container and stops playback through HideAdContainerTask.
 * Ready and error do nothing.
 */
package novel.reader.ad.view;

import app.novel.ad.click.NovelAdVideoController;
import novel.ad.video.control.NovelAdVvController;
import app.novel.tts.pay.NovelShelfUtil;

public class AdStateHandler implements AdStateCallback {
    public final ReaderAdViewProcessor host;

    @Override
    public void onReady() {

    }

    @Override
    public void onShown() {
        NovelAdVideoController.pauseVideo(true, false);
        NovelAdVvController.onPlayerPaused(true, false);
    }

    @Override
    public void onDismissed() {
        // The hiding work goes through NovelShelfUtil.runAsync instead of running inline in the
        // callback.
        NovelShelfUtil.runAsync(new HideAdContainerTask(this));
    }

    @Override
    public void onError() {

    }

    public AdStateHandler(ReaderAdViewProcessor processor) {
        host = processor;
    }
}
