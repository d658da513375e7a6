/*
 * Reloads chapter comments into a stored view once a BaseAdItem event arrives.
 */
package app.novel.comment.display;

import android.view.View;

import app.novel.ad.model.BaseAdItem;
import app.novel.delegate.TypedBridgeApi;
import app.novel.tts.pay.NovelShelfUtil;

/**
 * 收到事件后注销订阅并加载章节评论
 */
public class DetailCallback implements TypedBridgeApi {

    public final View view;

    public final CommentPresenter presenter;

    @Override
    public void onEvent(Object obj) {
        BaseAdItem response = (BaseAdItem) obj;
        // Unregistering before loading means one subscription from onCommentSubmitted yields a
        // single reload.
        NovelShelfUtil.unregisterBus(this);
        presenter.loadComments(view);
    }

    public DetailCallback(CommentPresenter presenter, View view) {
        this.presenter = presenter;
        this.view = view;
    }

}
