/*
 * Keeps a header row pinned above the list's rows. onMeasure sizes the header view, onLayout and
 * onScroll pass the first visible group and child to updateHeader, and dispatchDraw paints the
 * header after the rows. The adapter's resolveChildKind picks the case: 0 hides the header, 1 pins
 * it at the top fully opaque, and 2 slides it up and fades it as the first row's bottom edge rises
 * past the header's height. A tap inside the header collapses and selects the group at the top.
 */
package com.baidu.searchbox.reader.ixletia.view.litemenu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import app.reader.litemenu.listeners.ChapterCatalogAdapter;

/**
 * Expandable list that draws a pinned group header over its top rows and listens to its own
 * scrolling to keep that header in step. The header adapter must also be an ExpandableListAdapter
 * and a ChapterCatalogAdapter for the casts below.
 */
public class HeaderFixedExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
    public float downX;
    public float downY;
    /**
     * True only once updateHeader has bound and placed the header; it gates both drawing and
     * header tap handling, and kinds other than 0 to 2 keep its last value.
     */
    public boolean headerShown;
    /**
     * Last kind seen by onLayout; starting at -1 makes the first layout with an adapter always
     * place the header.
     */
    public int headerState;
    public HeaderAdapter headerAdapter;
    public int headerHeight;
    public int headerWidth;
    public View headerView;
    public AbsListView.OnScrollListener scrollListener;

    /**
     * Empty marker: setAdapter keeps an adapter as the header source only if it implements this.
     */
    public interface HeaderAdapter {
    }


    public HeaderFixedExpandableListView(Context context) {
        super(context);
        this.headerState = -1;
        // A null argument still installs this view as the scroll listener through the override
        // below, so the header follows scrolling with no outside listener.
        setOnScrollListener(null);
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (this.headerShown) {
            int action = motionEvent.getAction();
            // Action 0 is ACTION_DOWN and 1 is ACTION_UP; any other action goes straight to the
            // list.
            if (action != 0) {
                if (action == 1) {
                    float x = motionEvent.getX();
                    float y = motionEvent.getY();
                    float abs = Math.abs(x - this.downX);
                    float abs2 = Math.abs(y - this.downY);
                    // The up must fall inside the header's box, and the finger may have moved at
                    // most the header's width and height; with a 720 by 96 header, a down at (50,
                    // 40) and an up at (60, 45) count as a tap.
                    if (x <= ((float) this.headerWidth) && y <= ((float) this.headerHeight) && abs <= ((float) this.headerWidth) && abs2 <= ((float) this.headerHeight)) {
                        if (this.headerView != null) {
                            // The first visible row belongs to the group the header shows, so that
                            // group is collapsed and then selected, which moves the list to its
                            // group row.
                            int packedPositionGroup = ExpandableListView.getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
                            collapseGroup(packedPositionGroup);
                            setSelectedGroup(packedPositionGroup);
                        }
                        return true;
                    }
                }
            } else {
                this.downX = motionEvent.getX();
                this.downY = motionEvent.getY();
                if (this.downX <= ((float) this.headerWidth) && this.downY <= ((float) this.headerHeight)) {
                    // Claiming the down keeps the rows under the header from reacting and makes
                    // the following up arrive here.
                    return true;
                }
            }
        }
        return super.onTouchEvent(motionEvent);
    }

    public HeaderFixedExpandableListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.headerState = -1;
        setOnScrollListener(null);
    }

    public HeaderFixedExpandableListView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.headerState = -1;
        setOnScrollListener(null);
    }

    public void updateHeader(int groupPosition, int childPosition) {
        // With no header view, no header adapter or zero groups, nothing changes, including
        // headerShown.
        if (this.headerView != null && this.headerAdapter != null && ((ExpandableListAdapter) this.headerAdapter).getGroupCount() != 0) {
            int headerTop;
            int resolveChildKind = ((ChapterCatalogAdapter) this.headerAdapter).resolveChildKind(groupPosition, childPosition);
            if (resolveChildKind == 0) {
                this.headerShown = false;
                return;
            } else if (resolveChildKind != 1) {
                headerTop = 0;
                if (resolveChildKind == 2) {
                    View childAt = getChildAt(0);
                    int height = childAt.getHeight() + childAt.getTop();
                    int height2 = this.headerView.getHeight();
                    int alpha = 255;
                    if (height < height2) {
                        // Header 96 high and first child's bottom at 60 give top -36 and alpha 60
                        // * 255 / 96 = 159; with the bottom at 96 or more the header stays at top
                        // 0 with alpha 255.
                        headerTop = height - height2;
                        alpha = ((headerTop + height2) * 255) / height2;
                    }
                    ((ChapterCatalogAdapter) this.headerAdapter).bindHeaderView(this.headerView, groupPosition, childPosition, alpha);
                    // The header is laid out again only when its top has to move.
                    if (this.headerView.getTop() != headerTop) {
                        this.headerView.layout(0, headerTop, this.headerWidth, this.headerHeight + headerTop);
                    }
                } else {
                    return;
                }
            } else {
                ((ChapterCatalogAdapter) this.headerAdapter).bindHeaderView(this.headerView, groupPosition, childPosition, 255);
                if (this.headerView.getTop() != 0) {
                    this.headerView.layout(0, 0, this.headerWidth, this.headerHeight);
                }
            }
            this.headerShown = true;
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Drawn after the rows so the header covers them.
        super.dispatchDraw(canvas);
        if (this.headerShown) {
            drawChild(canvas, this.headerView, getDrawingTime());
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Any exception here, including one from the adapter casts, is printed and swallowed, so
        // an adapter failure does not abort layout.
        try {
            int groupPosition;
            super.onLayout(changed, left, top, right, bottom);
            long expandableListPosition = getExpandableListPosition(getFirstVisiblePosition());
            groupPosition = ExpandableListView.getPackedPositionGroup(expandableListPosition);
            int packedPositionChild = ExpandableListView.getPackedPositionChild(expandableListPosition);
            if (this.headerAdapter == null) {
                return;
            }
            int resolveChildKind = ((ChapterCatalogAdapter) this.headerAdapter).resolveChildKind(groupPosition, packedPositionChild);
            // The header is re-laid out at the top only when the kind at the first visible row
            // differs from the last one seen.
            if (!(this.headerView == null || this.headerAdapter == null || resolveChildKind == this.headerState)) {
                this.headerState = resolveChildKind;
                this.headerView.layout(0, 0, this.headerWidth, this.headerHeight);
            }
            updateHeader(groupPosition, packedPositionChild);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.headerView != null) {
            // The header is measured with the list's own specs; its measured size becomes the box
            // used for layout and tap tests.
            measureChild(this.headerView, widthMeasureSpec, heightMeasureSpec);
            this.headerWidth = this.headerView.getMeasuredWidth();
            this.headerHeight = this.headerView.getMeasuredHeight();
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.scrollListener != null) {
            // The outside listener gets each callback before the header is updated.
            this.scrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        long expandableListPosition = getExpandableListPosition(firstVisibleItem);
        updateHeader(ExpandableListView.getPackedPositionGroup(expandableListPosition), ExpandableListView.getPackedPositionChild(expandableListPosition));
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (this.scrollListener != null) {
            this.scrollListener.onScrollStateChanged(absListView, scrollState);
        }
    }

    @Override
    public void setAdapter(ExpandableListAdapter expandableListAdapter) {
        super.setAdapter(expandableListAdapter);
        // Other adapters still work as list adapters but leave headerAdapter as it was.
        if (expandableListAdapter instanceof HeaderAdapter) {
            this.headerAdapter = (HeaderAdapter) expandableListAdapter;
        }
    }

    public void setHeaderView(View view) {
        this.headerView = view;
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        this.headerView.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        if (this.headerView != null) {
            setFadingEdgeLength(0);
        }
        // The new layout pass measures and places the new header.
        requestLayout();
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        this.scrollListener = onScrollListener;
        // The base class always receives this view; the argument is only kept for forwarding.
        super.setOnScrollListener(this);
    }
}
