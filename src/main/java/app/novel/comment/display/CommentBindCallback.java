/*
 * Receives the comment list result for one view and hands the ScreenState header to
 * CommentPresenter.showComments.
 */
package app.novel.comment.display;

import android.view.View;

import app.media.model.ScreenState;
import app.novel.net.callback.TaskCallback;

public class CommentBindCallback implements TaskCallback {
    public final CommentPresenter presenter;
    public final View view;

    @Override
    public void onSuccess(Object obj) {
        ScreenState data = (ScreenState) obj;
        // A null result is ignored, and an empty response leaves the view unchanged.
        if (data != null) {
            presenter.showComments(this.view, data.getHeader());
        }
    }

    /**
     * 空响应
     */
    @Override
    public void onEmpty() {
    }

    public CommentBindCallback(CommentPresenter commentPresenter, View view) {
        this.presenter = commentPresenter;
        this.view = view;
    }
}
