/*
 * When the canvas ad manager is not ready, sets clearDanmu to true in the current page's JSON and
 * sends it to the novel service as NOTIFY_SHOW_PAGE_DANMU; with no service or no page JSON it does
 * nothing.
 */
package app.reader.page2;

import org.json.JSONObject;

import reader.manager.AdCache;
import app.reader.menu2.ReaderHelper;
import ad.reader.overlay.CanvasAdManager;

public class ClearDanmuTask implements Runnable {
    /**
     * The ThemeState argument is not stored or used.
     */
    public ClearDanmuTask(ThemeState arg1) {
    }

    @Override
    public void run() {
        if (!CanvasAdManager.getInstance().isReady()) {
            AdCache service = ReaderHelper.getNovelService();
            if (service != null) {
                JSONObject json = ReaderHelper.getCurrentPageJson();
                if (json != null) {
                    try {
                        json.put("clearDanmu", true);
                        service.sendEvent("NOTIFY_SHOW_PAGE_DANMU", json);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
