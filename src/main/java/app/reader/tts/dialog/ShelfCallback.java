/*
 * Bridge callback that casts its event payload to a video ad item, then adds the owning view's
 * book info to the shelf.
 */
package app.reader.tts.dialog;

import app.novel.delegate.TypedBridgeApi;
import app.novel.ad.model.VideoAdItem;

import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfView;

public class ShelfCallback implements TypedBridgeApi {
    public final NovelAddToBookShelfView view;

    public ShelfCallback(NovelAddToBookShelfView view) {
        this.view = view;
    }

    @Override
    public void onEvent(Object data) {
        VideoAdItem ad = (VideoAdItem) data;
        view.addToShelf(view.bookInfo);
    }
}
