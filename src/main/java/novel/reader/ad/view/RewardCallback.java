/*
 * Handles the reward video's close-tips event by removing the shared event target from the bus and
 * storing "reward_not_complete" as the video state.
 */
package novel.reader.ad.view;

import app.novel.delegate.TypedBridgeApi;
import app.novel.reader.NovelPrefs;
import app.novel.tts.pay.NovelShelfUtil;
import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

public class RewardCallback implements TypedBridgeApi<NovelAdJiliVideoView.CloseTipsEvent> {

    public RewardCallback(ReaderAdViewProcessor host) {
    }

    @Override
    public void onEvent(NovelAdJiliVideoView.CloseTipsEvent event) {
        NovelShelfUtil.unregisterBus(ReaderAdViewProcessor.eventTarget);
        NovelPrefs.setEvaVideoState("reward_not_complete");
    }
}
