/*
 * Records that a reward video was closed before its task was finished. The host argument is
 * ignored; the handler unregisters the shared CloseTips tag, then stores the video state.
 */
package app.novel.chaptertail.ad;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

import app.novel.reader.NovelPrefs;
import app.novel.tts.pay.NovelShelfUtil;
import app.novel.delegate.TypedBridgeApi;

/**
 * 激励任务没有完成时的监听器
 */
public class RewardIncompleteListener implements TypedBridgeApi<NovelAdJiliVideoView.CloseTipsEvent> {

    public RewardIncompleteListener(ChapterTailAdView host) {
    }

    @Override
    public void onEvent(NovelAdJiliVideoView.CloseTipsEvent event) {
        NovelShelfUtil.unregisterBus(ChapterTailAdView.getEventTag());
        NovelPrefs.setEvaVideoState("reward_not_complete");
    }
}
