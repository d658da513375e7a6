package com.baidu.searchbox.novel.common.ui.bdview.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.example.novelaarmerge.R;

/**
 * A vertical layout holding a header strip, the refreshable view T and a footer strip. Pulling down
 * while the view is at its top (isReadyForPullDown()) scrolls the header into sight; letting go past the header's
 * height starts a refresh and calls the listener. onPullDownRefreshComplete ends it.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /** How far the header moves per pixel of finger travel. */
    public static final float FRICTION = 2.0f;
    /** How long the end-of-refresh tip stays before the header hides. */
    public static final long TIP_DURATION = 800L;

    public LoadingLayout headerLayout;
    public LoadingLayout footerLayout;
    public HeaderRefreshIndicator refreshTip;
    public FrameLayout refreshableContainer;
    public T refreshableView;
    public View emptyView;
    public OnRefreshListener<T> refreshListener;
    public boolean pullRefreshEnabled = true;
    public boolean pullLoadEnabled = true;
    public boolean refreshing;
    public boolean beingDragged;
    public int headerHeight;
    public float lastMotionY = -1f;
    public int touchSlop;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        headerLayout = new LoadingLayout(context);
        refreshTip = new HeaderRefreshIndicator(context);
        refreshTip.setId(R.id.refresh_over_tip);
        refreshTip.setVisibility(GONE);
        headerLayout.addView(refreshTip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        footerLayout = new FooterLoadingLayout(context);
        refreshableContainer = new FrameLayout(context);
        refreshableView = createRefreshableView(context, attrs);

        LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        // The header sits above the top edge; scrolling to a negative y brings it in.
        headerParams.topMargin = -headerHeight;
        addView(headerLayout, headerParams);
        refreshableContainer.addView(refreshableView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(refreshableContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footerLayout.setVisibility(pullLoadEnabled ? VISIBLE : GONE);
    }

    /** Creates the refreshable view. */
    public abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether pull-down refresh is on. */
    public boolean isPullRefreshEnabled() {
        return pullRefreshEnabled && headerLayout != null;
    }

    /** Whether the refreshable view is at its top, so pulling down may start. */
    public abstract boolean isReadyForPullDown();

    /** Whether the refreshable view is at its end, so pulling up may start. */
    public abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return refreshableView;
    }

    public LoadingLayout getHeaderLoadingLayout() {
        return headerLayout;
    }

    public LoadingLayout getFooterLoadingLayout() {
        return footerLayout;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.refreshListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        this.pullRefreshEnabled = enabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        this.pullLoadEnabled = enabled;
        if (footerLayout != null) {
            footerLayout.setVisibility(enabled ? VISIBLE : GONE);
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        headerLayout.setLastUpdatedLabel(label);
    }

    public void setHeaderBackgroundResource(int resId) {
        headerLayout.setBackgroundResource(resId);
    }

    /** colorRes is a colour resource id. */
    public void setHeaderBackgroundColor(int colorRes) {
        headerLayout.setBackgroundColor(getResources().getColor(colorRes));
    }

    /** Shows view over the refreshable view's place; whoever owns the data shows or hides it. */
    public void setEmptyView(View view) {
        if (emptyView != null) {
            refreshableContainer.removeView(emptyView);
        }
        emptyView = view;
        if (view != null) {
            refreshableContainer.addView(view, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /** Starts a refresh as if the user had pulled, after delay ms; animate shows the header while it runs. */
    public void doPullRefreshing(final boolean animate, long delay) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (animate) {
                    scrollTo(0, -headerHeight);
                }
                startRefreshing();
            }
        }, delay);
    }

    public void startRefreshing() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        headerLayout.setState(LoadingLayout.STATE_REFRESHING);
        if (refreshListener != null) {
            refreshListener.onPullDownToRefresh(this);
        }
    }

    /**
     * Ends the refresh. With showTip and a tip, the tip stays in the header for TIP_DURATION ms
     * before the header hides; otherwise it hides at once.
     */
    public void onPullDownRefreshComplete(boolean showTip, String tip) {
        refreshing = false;
        headerLayout.setState(LoadingLayout.STATE_RESET);
        if (showTip && tip != null && tip.length() > 0) {
            refreshTip.setText(tip);
            refreshTip.setVisibility(VISIBLE);
            scrollTo(0, -headerHeight);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshTip.setVisibility(GONE);
                    scrollTo(0, 0);
                }
            }, TIP_DURATION);
        } else {
            refreshTip.setVisibility(GONE);
            scrollTo(0, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isPullRefreshEnabled() || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = event.getY() - lastMotionY;
                if (deltaY > touchSlop && isReadyForPullDown()) {
                    beingDragged = true;
                    lastMotionY = event.getY();
                }
                break;
            default:
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isPullRefreshEnabled() || refreshing) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // No child took the press: keep the gesture while a pull may start from here.
                lastMotionY = event.getY();
                beingDragged = false;
                return isReadyForPullDown();
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    if (event.getY() - lastMotionY > touchSlop && isReadyForPullDown()) {
                        beingDragged = true;
                        lastMotionY = event.getY();
                    }
                    return true;
                }
                float deltaY = event.getY() - lastMotionY;
                lastMotionY = event.getY();
                int newY = Math.min(0, getScrollY() - (int) (deltaY / FRICTION));
                scrollTo(0, newY);
                headerLayout.setState(-newY >= headerHeight ? LoadingLayout.STATE_RELEASE : LoadingLayout.STATE_PULL);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!beingDragged) {
                    return false;
                }
                beingDragged = false;
                if (-getScrollY() >= headerHeight) {
                    scrollTo(0, -headerHeight);
                    startRefreshing();
                } else {
                    headerLayout.setState(LoadingLayout.STATE_RESET);
                    scrollTo(0, 0);
                }
                return true;
            default:
                return true;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }
}
