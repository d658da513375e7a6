/*
 * Runnable that grows the head view's spacer to follow the anchor view's vertical position on
 * screen, and never shrinks it. It stores the largest (anchor Y − offset) it has seen in the head
 * view's shared maxAnchorOffset, then sets the spacer height to that maximum plus offset.
 */
package app.shelf.header;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.novel.shelf.widget.NovelShelfListHeadView;

/**
 * 根据锚点视图在屏幕上的位置更新头部占位视图的高度
 */
public class HeaderHeightUpdater implements Runnable{

    private final NovelShelfListHeadView headView;
    private final int offset;

    public HeaderHeightUpdater(NovelShelfListHeadView headView, int offset) {
        this.headView = headView;
        this.offset = offset;
    }

    @Override
    public void run() {
        View anchorView = headView.anchorView;
        if (anchorView != null) {
            int[] rect = new int[2];
            anchorView.getLocationOnScreen(rect);
            // Example: anchor Y 300 with offset 50 gives 250. That raises a max of 200 to 250 and
            // the height to 300. A later Y of 280 gives 230, so the height stays 300.
            int h = rect[1] - offset;
            if (h > headView.maxAnchorOffset) {
                headView.maxAnchorOffset = h;
            }
            int newheight = headView.maxAnchorOffset + offset;
            ViewGroup.LayoutParams lt = headView.spaceView.getLayoutParams();

            // Skips when there are no layout params, when the height is not positive, or when the
            // height is unchanged. This avoids a needless relayout.
            if (lt == null || newheight <= 0 || lt.height == newheight) {
                return;
            }

            lt.height = newheight;
            headView.spaceView.setLayoutParams(lt);
            headView.spaceView.invalidate();
        }
    }
}
