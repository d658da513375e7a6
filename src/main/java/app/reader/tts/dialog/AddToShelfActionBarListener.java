/*
 * Bridge event handler that, on any event, makes the add-to-shelf action bar re-apply its own
 * current shelfItem through setItem. The event object is cast to AdDataHolder, so it must be that
 * type or null.
 */
package app.reader.tts.dialog;

import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfActionBarView;

import app.novel.ad.model.AdDataHolder;
import app.novel.delegate.TypedBridgeApi;

public class AddToShelfActionBarListener implements TypedBridgeApi {
    public final NovelAddToBookShelfActionBarView actionBarView;

    public AddToShelfActionBarListener(NovelAddToBookShelfActionBarView view) {
        
        this.actionBarView = view;
    }

    @Override
    public void onEvent(Object obj) {
        AdDataHolder adDataHolder = (AdDataHolder) obj;
        
        this.actionBarView.setItem(this.actionBarView.shelfItem);
    }
}
