/*
 * Receives a loaded cover bitmap for a video view and passes it, with this callback, to a
 * BlurRunnable run through NovelShelfUtil.runAsync.
 */
package ad.video.endframe;

import android.graphics.Bitmap;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

import app.novel.tts.pay.NovelShelfUtil;
import app.player.listener.CoverListener;

public class BlurFrameCallback implements CoverListener {
    public final NovelAdJiliVideoView videoView;

    public BlurFrameCallback(NovelAdJiliVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onCoverLoaded(Bitmap bitmap) {
        NovelShelfUtil.runAsync(new BlurRunnable(this, bitmap));
    }
}
