/*
 * On press the controller gets the press Y and list scroll state 0. On release it refreshes the
 * menu if hidden, sets friction 20x the system value when the last visible item is an ad type and
 * 4x otherwise, and classifies the gesture by vertical travel. A swipe of more than 20 px sets
 * scroll state 1 or 2 and turns the page at the top or bottom edge; smaller travel is a tap,
 * routed by adState.status. Every accepted event still reaches the superclass, so normal list
 * scrolling continues.
 */
package app.reader.scroll;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import org.geometerplus.zlibrary.ui.android.view.ShiftPageListView;

import app.reader.autoscroll.HeightUpdater;
import app.reader.autoscroll.ShiftPageViewController;
import app.reader.core.api.ReaderController;

import ixletia.task.ChapterState;

/**
 * List view whose touches feed the shared ShiftPageViewController state; the page index, direction flag and size
 * limit are fixed at construction.
 */
public class ScrollPageListView extends ShiftPageListView {

    public final int pageIndex;
    public final boolean reversed;
    public final int sizeLimit;
    public final ShiftPageViewController controller;

    public ScrollPageListView(ShiftPageViewController controller, Context context, int pageIndex, boolean reversed, int sizeLimit) {
        super(context);
        this.controller = controller;
        this.pageIndex = pageIndex;
        this.reversed = reversed;
        this.sizeLimit = sizeLimit;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        ReaderController readerController = ReaderController.instance;
        // Returning before super means the list does not scroll during voice playback or before
        // the controller has a list.
        if ((readerController != null && readerController.isVoicePlaying()) || controller.listView==null) {
            return false;
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Held in flingSpeed until release, where it is the baseline for deltaY.
                controller.flingSpeed = ev.getY();
                controller.listView.setScrollState(0);
                break;

            case MotionEvent.ACTION_UP:
                if (!controller.isMenuShowing()) {
                    ShiftPageViewController.refreshMenuStatic(controller);
                }

                // Friction depends on the type of the last visible item, so an ad at the bottom
                // slows the fling five times as much.
                int position = controller.listView.getLastVisiblePosition();
                int itemType = controller.adapter.getItemViewType(position);

                if (controller.isAdType(itemType)){
                    controller.listView.setFriction(ViewConfiguration.getScrollFriction() * 20.0f);
                }else{
                    controller.listView.setFriction(ViewConfiguration.getScrollFriction() * 4.f);
                }

                // Positive deltaY is a downward finger move, e.g. press at 500 and release at 560
                // gives 60, past the 20 px threshold.
                float deltaY = ev.getY()  - controller.flingSpeed;
                if (deltaY  > 20.0f) {
                    controller.listView.setScrollState(1);
                    // Turn to previous page when TOP reaches
                    if (controller.listView.getFirstVisiblePosition() == 0 && controller.getPageIndex() > 0) {
                        controller.turnPage(false);
                    }
                } else if (deltaY < -20.0f) {
                    controller.listView.setScrollState(2);
                    // Turn to next page when BOTTOM LIMIT reaches
                    if (controller.isAtLastItem(controller.listView)) {
                        // The next chapter is requested right after the forward turn at the
                        // bottom.
                        controller.turnPage(true);
                        controller.loadNextChapter();
                    }

                }else {
                    // Created on first use so the status read below never sees null.
                    if (controller.adState==null){
                        controller.adState=new ChapterState();
                    }
                    int state= controller.adState.status;
                    if (state == 0) {
                        // Status 0 is posted to the list and so runs after this touch is handled;
                        // any other status goes to the controller's drag-end handler with the
                        // release Y.
                        controller.listView.post(new HeightUpdater(this,ev.getY()));
                    }else if (state != 0){
                        ShiftPageViewController.handleDragEnd(controller,ev.getY(),state);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }


}
