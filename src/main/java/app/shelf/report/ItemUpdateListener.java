/*
 * Bridge event callback that refreshes one book shelf item view each time an event arrives. Only
 * whether the event is null is checked; its content is never read.
 */
package app.shelf.report;

import com.baidu.searchbox.novel.shelf.widget.base.AbsNovelBookShelfItemView;

import app.novel.ad.model.AbstractAdBanner;
import app.novel.delegate.TypedBridgeApi;

public class ItemUpdateListener implements TypedBridgeApi {
    private final AbsNovelBookShelfItemView itemView;

    public ItemUpdateListener(AbsNovelBookShelfItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onEvent(Object eventData) {
        if(eventData == null) {
            return;
        } 

        this.itemView.refreshView();
    }
}
