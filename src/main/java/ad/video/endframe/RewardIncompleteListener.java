/*
 * Dialog button that leaves the rewarded video without the reward. It calls finishHost, dismisses
 * the dialog, clears dialogShown and releases the player. It then passes a close-tips event and a
 * TagEvent carrying encourageHint and false to NovelShelfUtil.registerBus, and saves the
 * "reward_not_complete" state before sending stats.
 */
package ad.video.endframe;

import android.content.DialogInterface;

import ads.track.AdScene2;

import app.novel.reader.NovelPrefs;
import app.novel.tts.pay.NovelShelfUtil;
import lib.stats.tracker.click.ViewClickTracker;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;
import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

import novel.ad.util.NovelAdUtils;
import novel.shelf.util.NovelShelfUtils;
import app.novel.ad.stats.AdStatsReporter;

public class RewardIncompleteListener implements DialogInterface.OnClickListener {

  public final AdJiliVideoLayer owner;

  public RewardIncompleteListener(AdJiliVideoLayer owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    ViewClickTracker.trackDialogClick(dialog, which);
    AdJiliVideoLayer.finishHost(owner);
    dialog.dismiss();
    owner.dialogShown = false;
    if (owner.videoView != null) {
      owner.videoView.releasePlayerSafely();
    }
    NovelShelfUtil.registerBus(new NovelAdJiliVideoView.CloseTipsEvent());
    NovelShelfUtil.registerBus(
        new NovelAdJiliVideoView.TagEvent(owner.encourageHint, false));
    // 存储激励视频未领取的状态
    NovelPrefs.setEvaVideoState("reward_not_complete");

    // The saved state and events above do not depend on ad data; only the stats below need it.
    if (owner.adInfo == null)
      return;
    NovelShelfUtil.logAdStat(NovelAdUtils.getNovelSource(true), "click", "afd",
        NovelShelfUtils.getJiliTaskId(owner.adInfo.progress), null, null, "encourage",
        "back");

    // 发送视频结束统计
    NovelBaseVideoPlayer player = owner.getNovelVideoPlayer();
    // The completion report sends the player position and remaining bytes as strings, and is
    // skipped when there is no player.
    if (player != null) {
      AdStatsReporter.reportVideoCompleted(AdScene2.NAVIDEO, String.valueOf(player.getPosition()),
          String.valueOf(player.getRemainingBytes()), owner.adInfo.source);
    }
  }
}
