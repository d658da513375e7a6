/*
 * Sends ad show statistics for a ContentItem in two scenes, the reader video slot and the novel
 * detail page. Each method skips a null ad, derives an orientation flag from the reader's
 * orientationMode, logs a stat line through NovelShelfUtil and reports a SHOW event that carries
 * the forced-show count from AdForceHelper.
 */
package novel.reader.ad.view;

import java.util.concurrent.atomic.AtomicBoolean;

import app.novel.reader.NovelReaderAdHelper;
import ad.novel.cache.AdForceHelper;
import app.promo.model.ContentItem;
import app.novel.tts.pay.NovelShelfUtil;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import novel.ad.util.NovelAdUtils;
import reader.manager.ReaderManager;
import ads.track.AdEventType;
import ads.track.AdElementType;
import ads.track.AdScene2;

/**
 * Ad show event reporting helpers.
 */
@Deprecated
public abstract class AdShowReporter {
  static {
    new AtomicBoolean(false);
  }

  public static void reportShow(ContentItem ad, boolean isImage) {
    if (ad == null) {
      return;
    }
    // orientationMode 2 is reported as "0", and any other mode as "1".
    boolean isModeTwo = ReaderManager.getInstance(NovelRuntime.getAppContext())
        .orientationMode == 2;
    String forceFlag;
    String imageFlag;
    // An image ad sends image flag "1" and force flag "0" and logs its dibar type. A non-image ad
    // sends an empty image flag and force flag "1" and logs the type "force".
    if (isImage) {
      NovelShelfUtil.logAdStat("novel", "show", "afd", "720", "", ad.style, NovelAdUtils.getDibarType(ad.style), "");
      forceFlag = "0";
      imageFlag = "1";
    } else {
      NovelShelfUtil.logAdStat("novel", "show", "afd", "720", "", ad.style, "force", "");
      imageFlag = "";
      forceFlag = "1";
    }

    // Here the forced-show count is requested with true, while reportDetailShow passes false.
    NovelReaderAdHelper.reportAdEvent(AdEventType.SHOW, AdScene2.NAVIDEO, AdElementType.VIDEO, NovelReaderAdHelper.getSourceId(), isModeTwo ? "0" : "1", String.valueOf(AdForceHelper.getForceShowCountIfForced(true)), imageFlag, forceFlag);
  }

  public static void reportDetailShow(ContentItem ad) {
    if (ad == null) {
      return;
    }
    boolean isModeTwo = ReaderManager.getInstance(NovelRuntime.getAppContext())
        .orientationMode == 2;
    // The event goes out before the stat line, the reverse of reportShow. The image flag is null
    // and the force flag is always "0".
    NovelReaderAdHelper.reportAdEvent(AdEventType.SHOW, AdScene2.NOVELDETAIL, AdElementType.VIDEO, NovelReaderAdHelper.getSourceId(), isModeTwo ? "0" : "1", String.valueOf(AdForceHelper.getForceShowCountIfForced(false)), null, "0");
    NovelShelfUtil.logAdStat("novel", "show", "afd", "720", "", ad.style, NovelAdUtils.getDibarType(ad.style), "");
  }
}
