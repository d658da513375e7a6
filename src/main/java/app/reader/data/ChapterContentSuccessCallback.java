package app.reader.data;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.promo.model.ChapterInfo;
import reader.manager.ChapterStyle;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.reader.core.api.ResultCallbacks;
import ud264.ud248.ud6e0.ub6d4.novel.model.NovelResponse;

/**
 * Success callback for the piratedcontent chapter request: the chapter asked for with the text
 * and status the server gave, kept in the repository's chapter cache under its id and handed to
 * the callback; a reply without text is an error (code 1).
 */
public class ChapterContentSuccessCallback implements Function1<NovelResponse, Unit> {
    public final ReaderDataRepository repository;
    public final ResultCallbacks.Callback2 callback;
    public final String cid;
    public final ChapterStyle chapter;

    public ChapterContentSuccessCallback(ReaderDataRepository repository, final ResultCallbacks.Callback2 callback, final String cid, final ChapterStyle chapter) {
        this.repository = repository;
        this.callback = callback;
        this.cid = cid;
        this.chapter = chapter;
    }

    @Override
    public Unit invoke(NovelResponse value) {
        ChapterInfo info = value != null && value.novel != null && value.novel.pirateContent != null
                ? value.novel.pirateContent.dataset : null;
        if (info == null || TextUtils.isEmpty(info.getContent())) {
            callback.onError(1, "chapter content is empty: " + cid);
            return Unit.INSTANCE;
        }
        ChapterStyle result = new ChapterStyle(chapter.chapterId, chapter.chapterName, info.getContent(), chapter.extraInfo,
                chapter.chapterIndex, chapter.version);
        result.shareData = chapter.shareData;
        try {
            result.responseJson = new JSONObject().put("status_code", String.valueOf(info.getStatus())).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(result.chapterId)) {
            repository.chapterCache.put(result.chapterId, result);
        }
        callback.onResult(result);
        return Unit.INSTANCE;
    }
}
