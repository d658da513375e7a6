/*
 * Player for reward videos that stacks an ad layer, a network tip layer, an event layer and an
 * end-frame view on the base player, each wrapped in a CastWrapper and attached in that order by
 * initLayers. setVideoId and setVideoTitle push their non-empty value into both the end-frame view
 * and the ad layer, and skip any layer not yet created. On release, the ad layer's player is also
 * reset while its dialog is shown.
 */
package novel.video.reward;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

import ad.video.endframe.AdJiliVideoLayer;
import ad.video.endframe.EndFrameAdView;
import app.novel.sdk.player.layer.net.EventLayer;
import app.player.layer.net.NetTipLayer;
import app.player.layer.net.NovelPlayerLayer;
import app.player.listener.wrap.CastWrapper;

/**
 * 激励视频播放器
 */
public class RewardVideoPlayer extends NovelBaseVideoPlayer {

    public AdJiliVideoLayer adPlugin;

    public EventLayer eventPlugin;

    public EndFrameAdView infoPlugin;

    public NetTipLayer listenerPlugin;

    public RewardVideoPlayer(Activity activity) {
        super(activity, new NovelPlayerLayer("CyberVideoKernel"), null);
    }

    @Override
    public int getPlayerMode() {
        return 3;
    }

    @Override
    public void setupPlayer() {
        super.setupPlayer();
    }

    @Override
    public void release() {
        super.release();
        // Runs after super.release(), and only when the ad layer exists and has set dialogShown.
        if (adPlugin != null && adPlugin.dialogShown) {
            adPlugin.getNovelVideoPlayer().resetPlayer();
        }
    }

    @Override
    public void initLayers(Context context) {
        super.initLayers(context);
        Activity activity = (Activity) context;
        adPlugin = new AdJiliVideoLayer(activity);
        CastWrapper adWrapper = new CastWrapper(adPlugin);
        attachWrapper(adWrapper);
        listenerPlugin = new NetTipLayer();
        CastWrapper listenerWrapper = new CastWrapper(listenerPlugin);
        attachWrapper(listenerWrapper);
        eventPlugin = new EventLayer();
        CastWrapper eventWrapper = new CastWrapper(eventPlugin);
        attachWrapper(eventWrapper);
        infoPlugin = new EndFrameAdView(activity);
        CastWrapper infoWrapper = new CastWrapper(infoPlugin);
        attachWrapper(infoWrapper);
    }

    public void setVideoId(String sourceId) {
        if (!TextUtils.isEmpty(sourceId)) {
            if (infoPlugin != null) {
                // The id becomes the end view's tag and the ad layer's encourage text.
                infoPlugin.validateTag(sourceId);
            }
            if (adPlugin != null) {
                adPlugin.setEncourageText(sourceId);
            }
        }
    }

    public void setVideoTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            if (infoPlugin != null) {
                // The title is given to the end view as its source id and to the ad layer as its
                // encourage hint.
                infoPlugin.setSourceId(title);
            }
            if (adPlugin != null) {
                adPlugin.setEncourageHint(title);
            }
        }
    }
}
