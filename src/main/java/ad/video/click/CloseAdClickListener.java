/*
 * Handles a tap on the ad tail's close control. It first asks the hosting Activity to finish, then
 * sends close statistics whose shape depends on adInfo.progress. For certain progress values it
 * then posts reward events through NovelShelfUtil.registerBus or saves TTS reward timings in the
 * NOVEL_SP_READER preferences. All state comes from the shared NovelEndFrame, and each block
 * checks adInfo for null on its own.
 */
package ad.video.click;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.ad.data.AdItem;
import app.media.tts.storage.PrefStore;
import app.novel.cache.ChapterCache;
import app.novel.cache.ShelfCache;
import app.novel.reader.NovelUtility;
import reader.playback.ReaderPlayback;
import app.audio.entity.TtsAudioEntity;
import app.novel.tts.pay.NovelShelfUtil;
import app.common.util.Logger;
import ads.track.AdScene2;
import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;
import lib.stats.tracker.click.ViewClickTracker;
import novel.shelf.util.NovelShelfUtils;

public class CloseAdClickListener implements View.OnClickListener {

    public final NovelEndFrame holder;

    public CloseAdClickListener(NovelEndFrame videoTailHolder) {
        this.holder = videoTailHolder;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ViewClickTracker.track(view);
        Context context = this.holder.mContext;
        // finish() only requests closing, so the rest of this method still runs and its statistics
        // and preference writes still happen.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        NovelEndFrame videoTailHolder = this.holder;
        NovelAdJiliVideoView novelAdVideoView = videoTailHolder.videoView;
        // The close-ad stat needs both videoView and adInfo; progress values other than 1000, 2000
        // and 3000 send none.
        if (novelAdVideoView != null) {
            AdItem adItem = videoTailHolder.adInfo;
            if (adItem != null) {
                int progress = adItem.progress;
                String statSource = NovelShelfUtils.getJiliTaskId(adItem.progress);
                NovelEndFrame videoTailHolder2 = this.holder;
                String buttonText = videoTailHolder2.adInfo.buttonText;
                String fromPage = videoTailHolder2.sourceTag;
                if (progress == 1000) {
                    NovelShelfUtils.sendJiliStat("lastpageclosead", "click", statSource, "pay", "payjili", 0, buttonText, "encouragead");
                } else if (progress == 2000) {
                    NovelShelfUtils.sendJiliStat("lastpageclosead", "click", statSource, "ad", "adjili", 0, buttonText, "encouragead");
                } else if (progress == 3000) {
                    // For 3000 the frame's sourceTag takes the place of the fixed labels used in
                    // the branches above, with -1 and an empty button text.
                    NovelShelfUtils.sendJiliStat("lastpageclosead", "click", statSource, fromPage, "adjili", -1, "", "qiandao");
                }
            }
        }
        NovelEndFrame videoTailHolder3 = this.holder;
        if (videoTailHolder3.adInfo != null) {
            // This close stat needs only adInfo, and it reads the current playback position from
            // the frame's player as a string.
            NovelShelfUtils.sendNovelCloseStat(videoTailHolder3.mContext, AdScene2.NAVIDEO_TAIL, String.valueOf(videoTailHolder3.getNovelVideoPlayer().getPosition()), this.holder.adInfo.source);
        }
        AdItem adRewardItem = this.holder.adInfo;
        if (adRewardItem != null && adRewardItem.progress == 2000) {
            NovelShelfUtil.registerBus(new NovelAdJiliVideoView.RewardCompleteEvent());
        }
        AdItem ttsRewardItem = this.holder.adInfo;
        // For 4000 and 6000 the expiry is now plus validSeconds in milliseconds; with validSeconds
        // 600 it is now + 600000. Both branches write the same key, looking the entity up by
        // current book id here and by chapter id below.
        if (ttsRewardItem != null && ttsRewardItem.progress == 4000) {
            TtsAudioEntity entity = ShelfCache.find(NovelUtility.getCurrentBookId());
            if (entity != null) {
                long currentTimeMillis = System.currentTimeMillis();
                long expireTime = entity.validSeconds * 1000L + currentTimeMillis;
                Logger.saveLong(PrefStore.getInstance("NOVEL_SP_READER").prefs, "key_legal_tts_reward_play_expire_time", expireTime);
            }
        }
        AdItem chapterTtsRewardItem = this.holder.adInfo;
        if (chapterTtsRewardItem != null && chapterTtsRewardItem.progress == 6000) {
            TtsAudioEntity entity = ShelfCache.find(ReaderPlayback.getInstance().getChapterCid());
            if (entity != null) {
                long currentTimeMillis = System.currentTimeMillis();
                long expireTime = entity.validSeconds * 1000L + currentTimeMillis;
                Logger.saveLong(PrefStore.getInstance("NOVEL_SP_READER").prefs, "key_legal_tts_reward_play_expire_time", expireTime);
            }
        }
        AdItem multiRewardItem = this.holder.adInfo;
        // For 5000 and 7000 the entity's leftTime is stored unchanged under one shared key; 5000
        // looks it up in ChapterCache by book id, 7000 by chapter id. A missing entity leaves the
        // stored value as it was.
        if (multiRewardItem != null && multiRewardItem.progress == 5000) {
            TtsAudioEntity entity = ChapterCache.find(NovelUtility.getCurrentBookId());
            if (entity != null) {
                PrefStore prefStore = PrefStore.getInstance("NOVEL_SP_READER");
                long leftTime = entity.leftTime;
                Logger.saveLong(prefStore.prefs, "key_tts_multi_reward_total_left_time", leftTime);
            }
        }
        AdItem chapterMultiRewardItem = this.holder.adInfo;
        if (chapterMultiRewardItem != null && chapterMultiRewardItem.progress == 7000) {
            TtsAudioEntity entity = ChapterCache.find(ReaderPlayback.getInstance().getChapterCid());
            if (entity != null) {
                PrefStore prefStore = PrefStore.getInstance("NOVEL_SP_READER");
                long leftTime = entity.leftTime;
                Logger.saveLong(prefStore.prefs, "key_tts_multi_reward_total_left_time", leftTime);
            }
        }
        NovelEndFrame videoTailHolder4 = this.holder;
        AdItem signInItem = videoTailHolder4.adInfo;
        // Progress 3000 posts a TagEvent carrying the frame's sourceTag and true.
        if (signInItem != null && signInItem.progress == 3000) {
            NovelShelfUtil.registerBus(new NovelAdJiliVideoView.TagEvent(videoTailHolder4.sourceTag, true));
        }
    }
}
