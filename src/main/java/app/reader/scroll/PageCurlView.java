/*
 * While auto-scroll is on, each draw hands the bitmaps of the first visible list item and the item
 * after it to the shared AutoScrollManager, then requests another draw, so frames keep coming
 * until scrolling stops. If either item is missing or not in a Ready or AD state, or the list or
 * adapter is absent, it leaves auto-scroll instead. Touches store the press coordinates in
 * controller fields, feed each vertical move to AutoScrollManager as a previous/current Y pair,
 * and report press and release points as a tap.
 */
package app.reader.scroll;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import app.reader.autoscroll.AutoScrollManager;
import app.reader.autoscroll.ShiftPageViewController;
import app.reader.core.api.ReaderController;
import app.reader.page.ChapterPageState;

public class PageCurlView extends View {

    public final ShiftPageViewController controller;

    public PageCurlView(ShiftPageViewController controller, Context context) {
        super(context);
        this.controller = controller;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Returning here skips invalidate(), which is what ends the redraw loop once auto-scroll
        // is off.
        if (!AutoScrollManager.isScrolling)
            return;
        if (controller.listView != null && controller.adapter != null) {
            int index = controller.listView.getFirstVisiblePosition();
            ChapterPageState fromItem = controller.adapter.getItem(index);
            ChapterPageState toItem = controller.adapter.getItem(index + 1);
            if (fromItem != null && toItem != null
                    && (fromItem.status == ChapterPageState.PageStatus.Ready || fromItem.status == ChapterPageState.PageStatus.AD)
                    && (toItem.status == ChapterPageState.PageStatus.Ready || toItem.status == ChapterPageState.PageStatus.AD)) {
                // The page at the top of the list is saved as the reading position on every frame.
                controller.saveChapterPosition(fromItem.pageIndex, fromItem.label);
                Bitmap fromBitmap = controller.getPageBitmap(fromItem);
                Bitmap toBitmap = controller.getPageBitmap(toItem);
                if (fromBitmap != null && toBitmap != null) {
                    // The manager is created lazily on the first frame that has both bitmaps.
                    if (AutoScrollManager.INSTANCE == null) {
                        AutoScrollManager.INSTANCE = new AutoScrollManager();
                    }
                    AutoScrollManager.INSTANCE.drawFrame(fromBitmap, toBitmap, canvas);
                }
            } else {
                AutoScrollManager.exitAutoScroll();
            }
        } else {
            AutoScrollManager.exitAutoScroll();
        }
        // Invalidating from inside onDraw schedules the next frame while isScrolling stays true.
        this.invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ReaderController readerController = ReaderController.instance;
        if (readerController != null && readerController.isVoicePlaying()) {
            // Returning false for the press means Android sends no further events of this gesture
            // to this view.
            return false;
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Despite their names, flingSpeed holds the press Y and dragOffset the press X;
                // ACTION_UP reads them back as the tap origin.
                controller.flingSpeed = event.getY();
                controller.dragOffset = event.getX();
                controller.scrollRatio = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                AutoScrollManager.setScrollDelta(
                        (int) controller.scrollRatio,
                        (int) event.getY()
                );
                // Keeping the last Y makes each move report only its own step, e.g. 400 then 390
                // gives the pair (400, 390).
                controller.scrollRatio = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                AutoScrollManager.handleTap(
                        (int) controller.dragOffset,
                        (int) controller.flingSpeed,
                        (int) event.getX(),
                        (int) event.getY()
                );
                break;
        }
        return true;
    }
}
