/*
 * Caches one fetched chapter in DataServiceCallbackImpl.contentCache under chapterId, but only
 * when its status is 100. The text comes inline, from a CDN range fetch, or as an empty string. A
 * null response, or one that has words but is not the current chapter, instead calls
 * passThrough(true).
 */
package app.novel.reader;

import com.baidu.searchbox.story.DataServiceCallbackImpl;

import java.util.HashMap;

import app.promo.model.ChapterInfo;
import app.novel.net.callback.TaskCallback;
import app.novel.ad.NovelUtils;

public final class ChapterDataSaver implements TaskCallback {
    public final String chapterId;
    public final boolean loadContent;

    public ChapterDataSaver(String chapterId, boolean loadContent) {
        this.chapterId = chapterId;
        this.loadContent = loadContent;
    }

    @Override
    public void onSuccess(Object obj) {
        ChapterInfo chapterInfo = (ChapterInfo) obj;
        // The response is accepted when its word count is zero or less, or when chapterId is the
        // current chapter. For example, 3000 words for a non-current chapter goes to passThrough.
        if (chapterInfo != null && (chapterInfo.getWordCount() <= 0 || DataServiceCallbackImpl.getCurrentChapterId().equals(this.chapterId))) {
            if (chapterInfo.getStatus() == 100) {
                String content;
                // CDN text is fetched only when loadContent is set and this is the current
                // chapter. Otherwise an empty string is stored, so the cache gets the entry
                // without its text.
                if (!chapterInfo.isCdn()) {
                    content = chapterInfo.getContent();
                } else if (this.loadContent && DataServiceCallbackImpl.getCurrentChapterId().equals(this.chapterId)) {
                    String tipText = chapterInfo.getTipText();
                    chapterInfo.getSubtitle();
                    content = NovelUtils.fetchRangeContent(chapterInfo.getContentUrl(), tipText);
                } else {
                    content = "";
                }
                chapterInfo.setContent(content);
                HashMap<String, ChapterInfo> contentCache = DataServiceCallbackImpl.contentCache;
                // While the cache is null, nothing is stored.
                if (contentCache != null) {
                    contentCache.put(this.chapterId, chapterInfo);
                }
            }
        } else {
            DataServiceCallbackImpl.passThrough(true);
        }
    }

    @Override
    public void onEmpty() {
    }
}
