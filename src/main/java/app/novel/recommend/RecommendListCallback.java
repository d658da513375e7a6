/*
 * Task callback that hands a successful result list to RecommendMetaUpdater through
 * NovelShelfUtil.runAsync; empty results do nothing.
 */
package app.novel.recommend;

import java.util.ArrayList;
import java.util.List;

import app.novel.net.callback.TaskCallback;
import app.novel.tts.pay.NovelShelfUtil;

public class RecommendListCallback implements TaskCallback {

    public final RecommendState state;

    public RecommendListCallback(RecommendState state) {
        this.state = state;
    }

    @Override
    public void onSuccess(Object result) {
        // result is expected to be a List; any other type throws ClassCastException here.
        List items = (List) result;
        // Recreates the shared list if it was nulled, since the updater appends to it.
        if (state.items == null) {
            state.items = new ArrayList<>();
        }
        NovelShelfUtil.runAsync(new RecommendMetaUpdater(this, items));
    }

    @Override
    public void onEmpty() {
        // intentionally blank
    }
}
