/*
 * Records each touch gesture on the reader list in fields of the shared IxleTiaView and classifies
 * the release as a tap or a vertical drag. A tap calls handleTap with the cached list height, or
 * first measures it via TouchMeasureTask. A drag posts LongPressCheckTask after 50 ms. Returning
 * false leaves the event unconsumed, so the list still scrolls.
 */
package app.reader.view.callback;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import com.baidu.searchbox.reader.ixletia.view.IxleTiaView;

import ixletia.task.ChapterState;

public class ReaderTouchListener implements View.OnTouchListener {
    public final IxleTiaView view;

    public ReaderTouchListener(IxleTiaView view2) {
        this.view = view2;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            String str = "onTouch: three things" + event.getAction();
            // Stored first so every check below reads the same action; lastTouchAction receives it
            // at the end for the next event.
            this.view.touchAction = event.getAction();
            if (this.view.touchAction == MotionEvent.ACTION_DOWN) {
                this.view.downX = event.getX();
                this.view.downY = event.getY();
            }
            if (this.view.touchAction == MotionEvent.ACTION_MOVE) {
                this.view.moveCount++;
                // Distances are measured from the down point, not per move: down at x 100 and a
                // move at x 40 gives 60.
                this.view.distanceX = Math.abs(event.getX() - this.view.downX);
                this.view.distanceY = Math.abs(event.getY() - this.view.downY);
            }
            // A tap means release after at most 7 move events while the list is idle.
            if (this.view.touchAction == MotionEvent.ACTION_UP && this.view.moveCount <= 7 && this.view.recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                // 尚无测量高度时，先在列表布局后测量再处理点击
                if (this.view.chapterState == null || this.view.chapterState.status == 0) {
                    this.view.chapterState = new ChapterState();
                    this.view.recyclerView.post(new TouchMeasureTask(this, event));
                }
                else if (this.view.chapterState.status != 0) {
                    // status holds the list height cached by TouchMeasureTask or HeightUpdateTask.
                    this.view.handleTap(this.view.chapterState.status, event);
                }
            }
            if (this.view.touchAction == MotionEvent.ACTION_UP) {
                // The tap test above reads moveCount before this reset, and the next gesture
                // starts again from zero.
                this.view.moveCount = 0;
                // Down at y 100 released after a move at y 450 with x drift 30 gives 350 and 30,
                // which posts the edge check.
                if (this.view.distanceX < 200.0f && this.view.distanceY > 200.0f) {
                    this.view.recyclerView.postDelayed(new LongPressCheckTask(this), 50L);
                }
            }
            this.view.lastTouchAction = this.view.touchAction;
            return false;
        }
        catch (Exception e) {
            // Any exception is swallowed and the event is passed on unconsumed.
            return false;
        }
    }
}
