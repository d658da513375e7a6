/*
 * Ties the reward-entrance ad's registrations to the window attachment of its view. On attach it
 * marks the ad shown, registers the theme and reward listeners, applies the current night mode and
 * registers video events. Unless the host is flagged illegal, it also reports a card show and an
 * encourage show statistic. On detach it removes the theme tag, the host and the shared event
 * target from the bus.
 */
package novel.reader.ad.view;

import android.view.View;

import app.host.runtime.ServiceRegistry;
import sdk.core.reader.reward.model.RewardInfo;
import app.novel.ad.stats.AdStatsReporter;
import novel.ad.util.NovelAdUtils;
import app.novel.tts.pay.NovelShelfUtil;
import ads.track.AdScene2;

public class EntranceAttachListener implements View.OnAttachStateChangeListener {
    public final ReaderAdViewProcessor host;
    public final RewardInfo item;

    public EntranceAttachListener(ReaderAdViewProcessor host, RewardInfo item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        ReaderAdViewProcessor.onAdShown(host);
        host.registerThemeListener();
        host.registerRewardListener(item);
        boolean nightMode = ServiceRegistry.isNightMode();
        host.onNightModeChanged(nightMode);
        host.registerVideoEvent();
        if (!host.isIllegal) {
            // This reads host.adResponse.adType, so adResponse must be set before attach whenever
            // the host is not illegal.
            AdStatsReporter.reportCardShow(AdScene2.ENTRANCE, String.valueOf(host.adResponse.adType));
            NovelShelfUtil.logAdStat(
                    NovelAdUtils.getNovelSource(true), "show", "afd",
                    "1086", "addetailurl",
                    null, "encourage", "");
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        NovelShelfUtil.unregisterBus("EVENT_TAG_THEME_CHANGE");
        NovelShelfUtil.unregisterBus(host);
        NovelShelfUtil.unregisterBus(ReaderAdViewProcessor.eventTarget);
    }
}
