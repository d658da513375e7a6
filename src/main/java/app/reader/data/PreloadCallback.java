package app.reader.data;

import app.novel.reader.NovelUtility;
import app.promo.model.ContentPack;
import app.reader.core.api.ResultCallbacks;
import ud264.ud248.ud6e0.ub6d4.novel.model.ChapterResponse;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The pirated catalog came (piratedchapter): it is kept in the repository's catalog cache under the
 * book id and handed to the callback as an item container; an empty one is an error (code 1).
 */
public class PreloadCallback implements Function1<ChapterResponse, Unit> {
    public final ReaderDataRepository repository;
    public final ResultCallbacks.Callback2 callback;
    public final long bookId;

    public PreloadCallback(ReaderDataRepository repository, ResultCallbacks.Callback2 callback, long bookId) {
        this.repository = repository;
        this.callback = callback;
        this.bookId = bookId;
    }

    @Override
    public Unit invoke(ChapterResponse value) {
        ContentPack pack = value != null && value.novel != null && value.novel.pirateChapter != null
                ? value.novel.pirateChapter.dataset : null;
        if (pack == null || pack.getItems() == null || pack.getItems().isEmpty()) {
            if (callback != null) {
                callback.onError(1, "catalog is empty");
            }
            return Unit.INSTANCE;
        }
        pack.setPackageName(String.valueOf(bookId));
        repository.catalogCache.put(bookId, pack);
        if (callback != null) {
            callback.onResult(NovelUtility.toItemContainer(pack));
        }
        return Unit.INSTANCE;
    }
}
