/*
 * Holds recommendation results for one book and category and starts their loading: loadRecommend
 * records its arguments and runs a RecommendTask whose callback feeds the shared items list. fraq
 * and itemCount hold 3 and 1 until RecommendMetaUpdater overwrites them from the first record.
 */
package app.novel.recommend;

import android.text.TextUtils;

import reader.model.ChapterRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.novel.detail.NovelDetailNavigator;
import app.novel.net.callback.BaseTask;
import novel.task.RecommendTask;

public class RecommendState {

    public int fraq = 3;
    public int itemCount = 1;
    public String category;
    public String bookId;
    public String source;
    public List<ChapterRecord> items = new ArrayList<>();
    public Map<String, ChapterRecord> itemsById = new HashMap<>();

    /**
     * Clears items and itemsById and resets the navigator's sourceType only when value is
     * non-empty and differs from the stored category; it does not store value, which loadRecommend
     * does.
     */
    public void resetOnCategoryChange(String value) {
        if(TextUtils.isEmpty(value)){
            return;
        }
        if (value.equals(category)) {
            return;
        }
        if (itemsById != null) {
            itemsById.clear();
        }
        if (items != null) {
            items.clear();
        }
        NovelDetailNavigator.getInstance().sourceType = 0;
    }

    /**
     * Arguments are kept so reload can repeat the same request; results arrive through
     * RecommendListCallback.
     */
    public void loadRecommend(String category, String bookId, String source) {
        this.category = category;
        this.bookId = bookId;
        this.source = source;
        BaseTask task = new RecommendTask(source, bookId, category);
        task.callback = new RecommendListCallback(this);
        task.requestAd();
    }

    public void reload() {
        loadRecommend(this.category, this.bookId, this.source);
    }
}
