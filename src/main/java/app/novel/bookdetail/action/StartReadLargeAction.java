/*
 * Handles the large start-reading button on a book detail page, driven by config.home. handleShow
 * logs a read show event. After the throttle, handleClick logs a read click. It then either hands
 * a non-empty tab type to NovelAdUtils.storeSetting, or builds a TrackInfo from the tab and opens
 * the reader scheme. StartReadLargeClickListener calls handleClick after casting its holder's
 * listener to this class.
 */
package app.novel.bookdetail.action;

import android.text.TextUtils;

import app.media.model.NavigationConfig;
import app.media.model.TrackInfo;
import app.novel.tts.pay.NovelShelfUtil;
import novel.ad.util.NovelAdUtils;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailStartReadViewLarge.StartReadListener;

public class StartReadLargeAction implements StartReadListener {

    public void handleShow(NavigationConfig config) {
        if (config != null && null != config.home) {
            NavigationConfig.Tab tab = config.home;
            NovelShelfUtil.logEvent1022(tab.tooltip, "show", "detail", "detail_read", config.subtitle, tab.extra, config.expanded, config.title);
        }
    }

    public void handleClick(NavigationConfig config) {
        if (NovelAdUtils.isThrottled(500L)) {
            return;
        }

        if (config != null && null != config.home) {
            NavigationConfig.Tab tab = config.home;
            NovelShelfUtil.logEvent1022(tab.tooltip, "click", "detail", "detail_read", config.subtitle, tab.extra, config.expanded, config.title);

            // When type is set, only the setting is stored and no reader is opened.
            boolean isEmpty = TextUtils.isEmpty(config.home.type);
            if (!isEmpty) {
                NovelAdUtils.storeSetting(tab.type);
            } else {
                // Copies title to album, action to title, label to cover, extra to artist, hint to
                // subtitle, position to rank, subtitle to tag and badge to url.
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
                NovelShelfUtil.openReaderScheme(trackInfo);
            }
        }
    }
}
