/*
 * Bridge callback that, on any event, casts the payload to a video ad item and then adds the
 * action bar view's book to the shelf.
 */
package app.reader.tts.dialog;

import app.novel.delegate.TypedBridgeApi;
import app.novel.ad.model.VideoAdItem;

import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfActionBarView;

public class ActionBarShelfCallback implements TypedBridgeApi {
    public final NovelAddToBookShelfActionBarView view;

    public ActionBarShelfCallback(NovelAddToBookShelfActionBarView view) {
        this.view = view;
    }

    @Override
    public void onEvent(Object data) {
        // A non-null payload of another type throws here, so nothing is added.
        VideoAdItem ad = (VideoAdItem) data;
        // The book always comes from the view's shelfItem.
        view.addToShelf(view.shelfItem);
    }
}
