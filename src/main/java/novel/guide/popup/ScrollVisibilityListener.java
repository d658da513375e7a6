/*
 * Scroll listener that shows or hides the reward dialog's top and bottom gradient overlays
 * according to the list's scroll position. It reads the dialog's views and adapter on each scroll
 * event. With three rows or fewer, or while any of those fields is null, it leaves the gradients
 * untouched.
 */
package novel.guide.popup;

import android.view.View;
import android.widget.AbsListView;

import app.novel.bonus.RewardListDialog;

public class ScrollVisibilityListener implements AbsListView.OnScrollListener {

    public final RewardListDialog dialog;

    public ScrollVisibilityListener(RewardListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // With 3 rows getCount() <= 3 holds and nothing changes; with 4 rows the checks below run.
        if (dialog.gradientTop == null || dialog.gradientBottom == null || dialog.adapter == null || dialog.rewardList == null ||
            dialog.adapter.getCount() <= 3) {
            return;
        }
        // At the top, the top gradient is hidden only when the first row sits
        // flush at 0.
        if (firstVisibleItem == 0) {
            final View firstChild = dialog.rewardList.getChildAt(0);
            if (firstChild != null && firstChild.getTop() == 0) {
                dialog.gradientTop.setVisibility(View.GONE);
            } else {
                dialog.gradientTop.setVisibility(View.VISIBLE);
            }
            // This branch also runs when every row fits on screen, so the bottom gradient stays
            // visible even then.
            dialog.gradientBottom.setVisibility(View.VISIBLE);
        } else if (firstVisibleItem + visibleItemCount == totalItemCount) {
            // This branch is the last row visible. With 10 rows, first 7 and 3 visible, 7 + 3 ==
            // 10 holds. Between the two ends neither branch runs, and both gradients keep their
            // last visibility.
            final View lastChild = dialog.rewardList.getChildAt(dialog.rewardList.getChildCount() - 1);
            if (lastChild != null && lastChild.getBottom() == dialog.rewardList.getHeight()) {
                dialog.gradientBottom.setVisibility(View.GONE);
            } else {
                dialog.gradientBottom.setVisibility(View.VISIBLE);
            }
            dialog.gradientTop.setVisibility(View.VISIBLE);
        }
    }
}
