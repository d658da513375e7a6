/*
 * Two entry points feed the same load path. onCommentSubmitted subscribes a DetailCallback that
 * calls loadComments on its event. loadComments builds a CommentListRequest whose
 * CommentBindCallback reaches showComments, which posts a CommentBindTask.
 */
package app.novel.comment.display;

import android.text.TextUtils;
import android.view.View;

import java.util.List;

import app.media.model.ScreenState;
import app.media.model.detail.Reference2;
import app.media.tts.model.codec.BookIdCodec;
import app.novel.ad.model.BaseAdItem;
import app.novel.bookshelf.ad.request.CommentListRequest;
import app.novel.net.callback.BaseTask;
import app.novel.tts.pay.NovelShelfUtil;
import novel.ad.util.NovelAdUtils;

/**
 * 章节评论的加载与展示
 */
public class CommentPresenter {

    public String chapterId;

    public CommentPresenter(String chapterId) {
        this.chapterId = chapterId;
    }

    public void onCommentSubmitted(View view, String text) {
        NovelAdUtils.storeSetting(text);
        // 打点
        NovelShelfUtil.logEvent753("novel", "click", "readpage", "chapterscomment", null);
        // The view is carried by DetailCallback, which unregisters itself on the first BaseAdItem
        // event and then reloads comments into that view.
        NovelShelfUtil.requestBus(this, BaseAdItem.class, new DetailCallback(this, view));
    }


    /**
     * 请求章节评论数据，结果绑定到传入的视图
     *
     * @param view
     */
    public void loadComments(final View view) {
        if (TextUtils.isEmpty(this.chapterId)) {
            return;
        }
        // A chapterId that fails to decode gives a null entries list, and the request is still
        // sent.
        ScreenState params = BookIdCodec.decode(this.chapterId);
        List list = null;
        if (params != null) {
            list = params.entries;
        }

        // 构建查询
        BaseTask request = new CommentListRequest(
                NovelAdUtils.getFirstSegment(this.chapterId), this.chapterId, list);
        // 定义结果回调
        CommentBindCallback callback = new CommentBindCallback(this, view);
        request.callback = callback;
        request.requestCached();
    }

    public final void showComments(View view, Reference2 data) {
        // A null view skips the bind entirely.
        if (view != null) {
            NovelShelfUtil.runAsync(new CommentBindTask(this, data, view));
        }
    }
}
