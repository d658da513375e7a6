/*
 * Handles a tap on the reward entry view. It returns early when isRecentCall(2000L) is true, and
 * otherwise logs a click stat ranked "1404" in encourage mode or "1086" in gift mode. It then asks
 * NovelAdRepository for a chapter-end ad or a novel ad, passing success and failure callbacks
 * built around this listener.
 */
package app.novel.ad.encourage;

import app.novel.tts.pay.NovelShelfUtil;
import ad.novel.cache.NovelAdRepository;
import app.novel.reader.ui.NovelCommonUtils;
import novel.ad.util.NovelAdUtils;
import com.baidu.searchbox.novel.ad.inner.widget.NovelAdInnerJiliTextView;
import sdk.core.reader.reward.model.RewardInfo;

/**
 * 激励入口点击回调
 */
public class EncourageClickListener implements NovelAdInnerJiliTextView.JiliClickListener {

    public RewardInfo view;
    public String tag;
    public boolean encourageMode;
    public boolean enabledFlag;

    /**
     * This constructor leaves encourageMode false, so its clicks take the gift path and the "1086"
     * rank.
     */
    public EncourageClickListener(RewardInfo info, String str) {
        view = info;
        tag = str;
    }

    public EncourageClickListener(boolean flag, RewardInfo info, String str) {
        encourageMode = flag;
        view = info;
        tag = str;
    }

    /**
     * 内联控件点击事件
     */
    @Override
    public void onEncourageClick() {
        if (NovelCommonUtils.isRecentCall(2000L)) {
            return;
        }
        NovelShelfUtil.logAdStat(NovelAdUtils.getNovelSource(true)
                , "click", "afd", encourageMode ? "1404" : "1086", null,
                null, "encourage", "");
        if (encourageMode) {
            NovelAdRepository.INSTANCE.requestChapterEndAd(new EncourageSuccessCallback(this),
                    new EncourageFailCallback(this));
        } else {
            NovelAdRepository.INSTANCE.requestNovelAd(new GiftSuccessCallback(this),
                    new GiftFailCallback(this));
        }
    }
}
