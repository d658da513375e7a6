package ad.video.click;

import android.graphics.Bitmap;

import app.novel.tts.pay.NovelShelfUtil;
import app.player.listener.CoverListener;
import com.baidu.searchbox.discovery.novel.video.view.NovelAdVideoView;

public class BlurCallback implements CoverListener {

    public final NovelAdVideoView.PlayerListener listener;

    public BlurCallback(NovelAdVideoView.PlayerListener playerListener) {
        this.listener = playerListener;
    }

    @Override // app.player.listener.CoverListener
    public void onCoverLoaded(Bitmap bitmap) {
        // The blur runs through runAsync, not inside this callback. A null cover still creates a
        // task, which then does nothing.
        NovelShelfUtil.runAsync(new BlurBackgroundTask(this, bitmap));
    }
}
