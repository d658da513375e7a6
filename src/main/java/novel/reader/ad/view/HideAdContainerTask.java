/*
 * Runs when an ad is dismissed. It hides the ad container inside the host's root view, then stops
 * the ad video and dismisses the video player.
 */
package novel.reader.ad.view;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.novelaarmerge.R;

import app.novel.ad.click.NovelAdVideoController;
import novel.ad.video.control.NovelAdVvController;
import novel.ad.util.NovelAdUtils;

public class HideAdContainerTask implements Runnable {
    public final AdStateHandler owner;

    @Override
    public void run() {
        RelativeLayout root = this.owner.host.rootView;
        // With no root view the container is not hidden, but the video stop and player dismissal
        // still run.
        if (root != null) {
            ViewGroup container = (ViewGroup) root.findViewById(R.id.ad_view_container);
            NovelAdUtils.hideAdView(container);
        }

        NovelAdVideoController.stopVideo(true);
        NovelAdVvController.dismissPlayer(true);
    }

    public HideAdContainerTask(AdStateHandler host) {
        this.owner = host;
    }
}
