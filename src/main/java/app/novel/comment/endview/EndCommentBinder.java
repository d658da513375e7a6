/*
 * Event subscriber that reapplies the theme of the chapter-end comment view it was built with each
 * time an event is delivered.
 */
package app.novel.comment.endview;

import com.baidu.searchbox.novel.hudong.comment.widget.NovelChapterEndCommentView;

import app.novel.delegate.TypedBridgeApi;
import app.novel.reader.NovelAppHolder;

/**
 * 收到事件后刷新章节尾评论视图
 */
public class EndCommentBinder implements TypedBridgeApi {

    public final NovelChapterEndCommentView view;

    public EndCommentBinder(NovelChapterEndCommentView view) {
        this.view = view;
    }


    @Override
    public void onEvent(Object obj) {
        NovelAppHolder holder = (NovelAppHolder) obj;
        view.applyTheme();
    }

}
