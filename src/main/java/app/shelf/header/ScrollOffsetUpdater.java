/*
 * Runnable that reports to the head view how far its scroll container is pulled below zero. A
 * scrollY of −40 gives 40. A positive scrollY, or a missing container, gives 0.
 */
package app.shelf.header;

import android.widget.LinearLayout;

import com.baidu.searchbox.novel.shelf.widget.NovelShelfListHeadView;

/**
 * 滚动偏移更新任务
 * <p>
 * 计算书架头部容器的滚动偏移量并通知头部视图
 */
public class ScrollOffsetUpdater implements Runnable {

    private final NovelShelfListHeadView headView;

    public ScrollOffsetUpdater(NovelShelfListHeadView headView) {
        this.headView = headView;
    }

    @Override
    public void run() {
        int offset = 0;
        LinearLayout container = headView.scrollContainer;
        if (container != null) {
            int scrollY = container.getScrollY();
            if (scrollY <= 0) {
                offset = -scrollY;
            }
        }
        headView.setScrollOffset(offset);
    }
}
