package ad.video.endframe;

import android.content.DialogInterface;

import app.novel.tts.pay.NovelShelfUtil;
import lib.stats.tracker.click.ViewClickTracker;

import novel.ad.util.NovelAdUtils;
import novel.shelf.util.NovelShelfUtils;

/**
 * Dialog button for staying in the video. It dismisses the dialog, clears dialogShown, calls resumeFromError on
 * the player, and then logs the "unback" stat.
 */
public class RewardDialogBackListener implements DialogInterface.OnClickListener {

  public final AdJiliVideoLayer owner;

  public RewardDialogBackListener(AdJiliVideoLayer owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    ViewClickTracker.trackDialogClick(dialog, which);
    dialog.dismiss();
    owner.dialogShown = false;
    // There is no null check here, so a player must be attached whenever this dialog is shown.
    owner.getNovelVideoPlayer().resumeFromError();
    if (owner.adInfo == null)
      return;
    NovelShelfUtil.logAdStat(NovelAdUtils.getNovelSource(true), "click", "afd",
        NovelShelfUtils.getJiliTaskId(owner.adInfo
        .progress), null, null, "encourage", "unback");
  }
}
