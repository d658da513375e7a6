/*
 * Lays out one chapter's pages and sends each page's start and end entry indices to the novel
 * service as a JSON event. The run method first asks that service for a set of already cached
 * chapter ids and returns early if this chapter's formatted id is in it. It then builds a text
 * configuration on a fresh Canvas, computes the chapter's page list and collects one si/ei pair
 * for each page whose range is non-empty. Failures while building pages or the event are caught
 * and printed.
 */
package app.reader.preload.task;

import android.graphics.Canvas;

import app.reader.novel.page.layout.PageInfoHelper;
import app.reader.menu2.ReaderHelper;

import com.baidu.searchbox.reader.ixletia.view.TextPageView;

import reader.manager.AdCache;

import ebook.base.content.builder.page.PageInfo;

import engine.text.layout.config.page.TextConfig;
import engine.text.layout.model.entry.PageEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import common.util.BitmapUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HudongPreloadTask implements Runnable {

    /**
     * Chapter whose pages this task lays out; it is final, so every run of the same task targets
     * the same chapter.
     */
    public final int chapterIndex;

    public HudongPreloadTask(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    @Override
    public void run() {
        AdCache nsc = ReaderHelper.getNovelService();
        Set<String> excludeCidSet = null;
        if (nsc != null) {
            // If the service is null or has no entry under this key, the set stays null and the
            // skip check below is bypassed.
            excludeCidSet = (Set) nsc.get("GET_HUDONG_CACHE_CID_MAP", null);
        }
        // The cached set is checked against this formatted id, not the raw index.
        String cid = BitmapUtil.formatChapterId(chapterIndex);
        // Chapters whose data is already cached are not preloaded again
        if ((excludeCidSet != null) && excludeCidSet.contains(cid)) {
            return;
        }
        TextConfig textConfig = TextPageView.createTextConfig(new Canvas(), ReaderHelper.getReaderContext());
        TextConfig textConfig2 = textConfig;
        int chapterIndex = this.chapterIndex;
        try {
            int realStartIndex;
            int realEndIndex;
            JSONArray array = new JSONArray();
            // A null or empty page list ends the run without notifying the service.
            List<PageInfo> pageInfos = PageInfoHelper.buildPageInfos(textConfig2, chapterIndex);
            if (pageInfos != null && !pageInfos.isEmpty()) {
                for (int i = 0; i < pageInfos.size(); i++) {
                    PageInfo pageInfo = pageInfos.get(i);
                    // Pages that are null or have no entries get 0 and 0, so the range check below
                    // drops them.
                    if ((pageInfo == null) || (pageInfo.entries == null) || pageInfo.entries.isEmpty()) {
                        realEndIndex = 0;
                        realStartIndex = 0;
                    } else {
                        ArrayList<PageEntry> realEntries = pageInfo.entries;
                        realStartIndex = PageInfoHelper.getStartIndex(realEntries);
                        realEndIndex = PageInfoHelper.getEndIndex(realEntries);
                    }
                    // Only positive spans are recorded; for example, si 120 and ei 480 give 360
                    // and are kept, while equal or reversed indices are skipped.
                    if (realEndIndex - realStartIndex > 0) {
                        array.put(new JSONObject().put("si", realStartIndex).put("ei", realEndIndex));
                    }
                }
                // The service is fetched again rather than reused from above; if it is null now,
                // only the notification is skipped.
                AdCache prsc = ReaderHelper.getNovelService();
                if (prsc != null) {
                    try {
                        JSONObject data = new JSONObject();
                        data.put("cid", cid);
                        data.put("array", array);
                        // The payload has the shape {cid, array:[{si, ei}, ...]}, and a failure
                        // here is only printed.
                        prsc.notifyEvent("NOTIFY_PRELOAD_HUDONG_DATA", data);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
