package app.reader.data;

import reader.manager.ChapterStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.reader.core.api.ResultCallbacks;
import ud264.ud248.ud6e0.ub6d4.novel.model.NovelResponse;

/**
 * Success callback for the piratedcontent chapter request. The constructor stores none of its
 * arguments.
 */
public class ChapterContentSuccessCallback implements Function1<NovelResponse, Unit> {
    public ChapterContentSuccessCallback(ReaderDataRepository repository, final ResultCallbacks.Callback2 callback, final String cid, final ChapterStyle chapter) {
    }

    @Override
    public Unit invoke(NovelResponse value) {
        return Unit.INSTANCE;
    }
}
