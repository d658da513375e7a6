/*
 * Video player for the reader that stacks four layers on the base player, an ad layer, a network
 * tip layer, an event layer and an end frame, each wrapped in a CastWrapper and attached in that
 * order. The layer fields are filled only by initLayers, so setVideoId and setVideoTitle check for
 * null and skip empty input; the id goes to the end frame as its source tag, and the title goes to
 * both the end frame and the ad layer.
 */
package novel.video.reward;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

import app.novel.sdk.player.layer.net.EventLayer;
import app.player.layer.net.NetTipLayer;
import app.player.layer.net.NovelPlayerLayer;
import app.player.listener.wrap.CastWrapper;
import ad.video.click.NovelAdVideoLayer;
import ad.video.click.NovelEndFrame;

public class ReaderVideoPlayer extends NovelBaseVideoPlayer {

    public NovelAdVideoLayer adPlugin;

    public EventLayer eventPlugin;

    public NovelEndFrame infoPlugin;

    public NetTipLayer listenerPlugin;

    public ReaderVideoPlayer(Activity activity) {
        super(activity, new NovelPlayerLayer("CyberVideoKernel"), null);
    }

    @Override
    public int getPlayerMode() {
        // Fixed mode value, the same one RewardVideoPlayer returns.
        return 3;
    }

    @Override
    public void setupPlayer() {
        super.setupPlayer();
    }

    @Override
    public void initLayers(Context context) {
        super.initLayers(context);
        // The context is cast to Activity because the ad layer and end frame both take an
        // Activity; any other context throws ClassCastException here.
        Activity activity = (Activity) context;
        adPlugin = new NovelAdVideoLayer(activity);
        CastWrapper adWrapper = new CastWrapper(adPlugin);
        attachWrapper(adWrapper);
        listenerPlugin = new NetTipLayer();
        CastWrapper listenerWrapper = new CastWrapper(listenerPlugin);
        attachWrapper(listenerWrapper);
        eventPlugin = new EventLayer();
        CastWrapper eventWrapper = new CastWrapper(eventPlugin);
        attachWrapper(eventWrapper);
        infoPlugin = new NovelEndFrame(activity);
        CastWrapper infoWrapper = new CastWrapper(infoPlugin);
        attachWrapper(infoWrapper);
    }

    public void setVideoId(String sourceId) {
        if (!TextUtils.isEmpty(sourceId)) {
            if (infoPlugin != null) {
                infoPlugin.setSourceTag(sourceId);
            }
        }
    }

    public void setVideoTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            if (infoPlugin != null) {
                infoPlugin.setTitle(title);
            }
            if (adPlugin != null) {
                adPlugin.setTitle(title);
            }
        }
    }
}
