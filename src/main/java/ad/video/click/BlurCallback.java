/*
 * Cover listener for the ad video view: when the cover bitmap arrives, it wraps the bitmap and
 * this callback, with its adView, in a BlurBackgroundTask and hands that to
 * NovelShelfUtil.runAsync.
 */
package ad.video.click;

import android.graphics.Bitmap;

import app.novel.tts.pay.NovelShelfUtil;
import app.player.listener.CoverListener;
import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

public class BlurCallback implements CoverListener {

    public final NovelAdJiliVideoView adView;

    public BlurCallback(NovelAdJiliVideoView videoView) {
        this.adView = videoView;
    }

    @Override // app.player.listener.CoverListener
    public void onCoverLoaded(Bitmap bitmap) {
        NovelShelfUtil.runAsync(new BlurBackgroundTask(this, bitmap));
    }
}
