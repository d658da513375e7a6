/*
 * Mask callback bound when the same item is restarted online on a player that is neither paused
 * nor completed. When the owner shows a poster, progress hides it and stopping shows it again,
 * through events on the shared player.
 */
package novel.ad.video.control;

import app.player.base.VideoPlayerApi;

public class PosterEventRelay implements NovelAdVideoMaskPresenter.MaskCallback {
    public final NovelAdVvController owner;

    public PosterEventRelay(NovelAdVvController owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged() {
        if (owner.showPoster) {
            NovelAdVvController.player.attachWrapper(VideoPlayerApi.PlayerHelper.createSession(
                    "layer_event_hide_poster"));
        }
    }

    @Override
    public void onStopped() {
        if (owner.showPoster) {
            NovelAdVvController.player.attachWrapper(VideoPlayerApi.PlayerHelper.createSession(
                    "layer_event_show_poster"));
        }
    }
}
