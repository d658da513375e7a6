package novel.reader.ad.view;

import app.novel.delegate.TypedBridgeApi;
import app.novel.reader.NovelPrefs;
import app.novel.tts.pay.NovelShelfUtil;
import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

public class RewardCallback implements TypedBridgeApi {

    public RewardCallback(ReaderAdViewProcessor host) {
    }

    @Override
    public void onRewardResult(Object result) {
        NovelAdJiliVideoView.RewardInfo info = (NovelAdJiliVideoView.RewardInfo) result;
        NovelShelfUtil.unregisterBus(ReaderAdViewProcessor.eventTarget);
        NovelPrefs.setEvaVideoState("reward_not_complete");
    }
}
