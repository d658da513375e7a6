/*
 * Runnable that merges a fetched batch into RecommendState and publishes metadata from its first
 * record to the reader. It appends the items to the state's list, copies the first record's
 * chapterIndex into fraq and its pageCount into itemCount, and then sends both as JSON with the
 * bookRecommendMetaData plugin command.
 */
package app.novel.recommend;

import reader.model.ChapterRecord;
import reader.manager.ReaderManager;

import java.util.List;

import org.json.JSONObject;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

public class RecommendMetaUpdater implements Runnable {

    public final RecommendListCallback owner;
    public final List items;

    public RecommendMetaUpdater(RecommendListCallback owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void run() {
        // A null or empty batch changes nothing, so fraq and itemCount keep their prior values, 3
        // and 1 initially.
        if (items != null && items.size() > 0) {
            // Elements must be ChapterRecord objects, since they are read back as such below.
            owner.state.items.addAll(items);
            int count = owner.state.items.size();
            if (count > 0) {
                // Because batches accumulate, index 0 is the oldest record kept; a new batch
                // changes fraq only after resetOnCategoryChange clears the list. Example: a first
                // record with chapterIndex 5 and pageCount 2 sends fraq 5 and itemCount 2.
                ChapterRecord chapter = owner.state.items.get(0);
                if (chapter != null) {
                    owner.state.fraq = chapter.chapterIndex;
                    owner.state.itemCount = chapter.pageCount;
                    // The state fields are set before this block, so a failed send still leaves
                    // them updated.
                    try {
                        JSONObject meta = new JSONObject();
                        meta.put("fraq", owner.state.fraq);
                        meta.put("itemCount", owner.state.itemCount);
                        ReaderManager.getInstance(NovelRuntime.getAppContext()).sendPluginCommand("bookRecommendMetaData", meta.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
