/*
 * Bridge callback that casts its event payload to an ad data holder, then adds the owning view's
 * book info; a payload of another non-null type throws first.
 */
package app.reader.tts.dialog;

import app.novel.delegate.TypedBridgeApi;
import app.novel.ad.model.AdDataHolder;

import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfView;

public class ShelfDialogCallback implements TypedBridgeApi {
    public final NovelAddToBookShelfView view;

    public ShelfDialogCallback(NovelAddToBookShelfView view) {
        this.view = view;
    }

    @Override
    public void onEvent(Object data) {
        AdDataHolder holder = (AdDataHolder) data;
        view.addToShelf(view.bookInfo);
    }
}
