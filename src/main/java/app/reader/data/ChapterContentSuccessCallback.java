package app.reader.data;

import reader.manager.ChapterStyle;

import ud494.e0;
import ud494.u0.uaff0.ud4b0_2;

import app.reader.core.api.ResultCallbacks;
import ud264.ud248.ud6e0.ub6d4.novel.model.NovelResponse;

/**
 * Success callback for the piratedcontent chapter request. The constructor stores none of its
 * arguments.
 */
public class ChapterContentSuccessCallback implements ud4b0_2<NovelResponse, e0> {
    public ChapterContentSuccessCallback(ReaderDataRepository repository, final ResultCallbacks.Callback2 callback, final String cid, final ChapterStyle chapter) {
    }
}
