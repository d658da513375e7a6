/*
 * Handles the small remove-ad button on a book detail page, with its behaviour chosen by the
 * settings tab's iconUrl. When iconUrl is "2", the button acts as a listen entry: handleShow
 * reports a TTS show, and handleClick copies the home tab into a TrackInfo, reports a TTS click
 * and opens the player. Otherwise it logs ad-free events, and on a click with a non-empty settings
 * name it posts an AdFreeRunnable. Both methods do nothing unless config.settings is non-null.
 */
package app.novel.bookdetail.action;

import android.os.Handler;
import android.text.TextUtils;

import app.media.model.NavigationConfig;
import app.media.model.TrackInfo;
import app.media.tts.model.book.BookIdCodec;
import app.novel.tts.pay.NovelShelfUtil;
import app.reader.stat.TtsReportLogger;
import novel.ad.util.NovelAdUtils;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailRemoveAdViewSmall.RemoveAdListener;

import org.json.JSONObject;

public class RemoveAdAction implements RemoveAdListener {
    public void handleShow(NavigationConfig config) {
        if (config != null && null != config.settings) {
            // An iconUrl of "2" switches the button to the TTS listen entry, which reads
            // config.home instead of config.settings.
            if (null != config.settings && "2".equals(config.settings.iconUrl)) {
                try {
                    // config.home.subtitle is parsed as JSON to read fromaction. A parse failure
                    // or a null home is swallowed by the catch, which skips only the report.
                    String fromAction = new JSONObject(config.home.subtitle).optString("fromaction");
                    TtsReportLogger.getInstance().showDetailTts(fromAction, config.home.extra);
                } catch (Exception e) {
                }
            } else {
                NavigationConfig.Tab tab = config.settings;
                NovelShelfUtil.logEvent1022(tab.tooltip, "show", "detail", "detail_adfree", config.subtitle, tab.extra, config.expanded, config.title);
            }
        }
    }

    public void handleClick(NavigationConfig config) {
        if (NovelAdUtils.isThrottled(500L)) {
            return;
        }

        if (config != null && null != config.settings) {
            if (null != config.settings && "2".equals(config.settings.iconUrl)) {
                NavigationConfig.Tab tab = config.home;
                // With no home tab, a TTS-mode click does nothing beyond the throttle check.
                if (tab != null) {
                    TrackInfo trackInfo = new TrackInfo();
                    trackInfo.album = tab.title;
                    trackInfo.title = tab.action;
                    trackInfo.cover = tab.label;
                    boolean isLock = tab.locked;
                    String recId = tab.color;
                    String bookId = tab.extra;
                    trackInfo.artist = bookId;
                    trackInfo.subtitle = tab.hint;
                    boolean isShow = tab.visible;
                    String recLogId = tab.group;
                    int position = tab.position;
                    trackInfo.rank = position;
                    String tileType = tab.tooltip;
                    String tileId = tab.target;
                    String tag = tab.subtitle;
                    trackInfo.tag = tag;
                    String icon = tab.badge;
                    trackInfo.url = icon;
                    try {
                        // The tag is parsed as JSON only for the report; if parsing fails, the
                        // catch skips the report and the player still opens.
                        String fromAction = new JSONObject(tag).optString("fromaction");
                        TtsReportLogger.getInstance().clickDetailTts(fromAction, tab.extra);
                    } catch (Exception e) {
                    }

                    BookIdCodec.openPlayer(trackInfo, "xiangqingye");
                }
            } else if (!TextUtils.isEmpty(config.settings.name)) {
                NavigationConfig.Tab tab = config.settings;
                NovelShelfUtil.logEvent1022(tab.tooltip, "click", "detail", "detail_buyadfree", config.subtitle, tab.extra, config.expanded, config.title);

                // new Handler() binds to the calling thread's Looper, so for a click the launch
                // runs on a later pass of the main loop, after this method returns.
                new Handler().post(new AdFreeRunnable(this));
            }
        }
    }
}
