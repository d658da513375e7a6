/*
 * Runs when the ad is dismissed: hides the ad container found by id under the host's root view,
 * then releases the player.
 */
package app.novel.chaptertail.ad;

import android.view.ViewGroup;

import com.example.novelaarmerge.R;

import app.novel.ad.click.NovelAdHvController;
import novel.ad.util.NovelAdUtils;

public class RemoveAdContainerTask implements Runnable {

    public final ChapterAdStateListener listener;

    public RemoveAdContainerTask(ChapterAdStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.host.rootView != null) {
            ViewGroup adContainer = listener.host.rootView.findViewById(R.id.ad_view_container);
            NovelAdUtils.hideAdView(adContainer);
        }
        // Released even when no root view exists.
        NovelAdHvController.releasePlayer(true);
    }
}
