/*
 * Created by CommentPresenter.showComments and passed to NovelShelfUtil.runAsync. It pushes one
 * Reference2 comment into the view it was built with.
 */
package app.novel.comment.display;

import android.text.TextUtils;
import android.view.View;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.media.model.detail.Reference2;
import com.baidu.searchbox.novel.hudong.comment.widget.NovelChapterEndCommentView;
import com.baidu.searchbox.novel.hudong.comment.widget.NovelPayPreviewCommentView;
import reader.manager.ReaderManager;

/**
 * 将评论数据绑定到章节尾评论视图或付费预览评论视图
 */
public class CommentBindTask implements Runnable {
    public final Reference2 data;

    public final View view;

    @Override
    public void run() {
        // Nothing is bound when the comment is null or its path is empty, and views of any other
        // type are left untouched.
        if (this.data != null && !TextUtils.isEmpty(this.data.path)) {
            if (this.view instanceof NovelChapterEndCommentView) {
                ((NovelChapterEndCommentView) this.view)
                        .setComment(this.data);
                // Only the chapter-end view asks the reader to refresh after binding; the
                // pay-preview view does not.
                ReaderManager.getInstance(NovelRuntime.getAppContext())
                        .scheduleRefresh();
            } else if (this.view instanceof NovelPayPreviewCommentView) {
                ((NovelPayPreviewCommentView) this.view)
                        .setComment(this.data);
            }
        }
    }


    public CommentBindTask(CommentPresenter commentPresenter, Reference2 comment, View view) {
        this.data = comment;
        this.view = view;
    }

}
