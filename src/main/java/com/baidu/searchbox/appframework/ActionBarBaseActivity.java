package com.baidu.searchbox.appframework;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.searchbox.ui.BdActionBar;
import com.example.novelaarmerge.R;

/**
 * A screen with an action bar (title bar) over its content. At TOP the bar sits above the content;
 * at HOVER it lies over the content's top.
 */
public class ActionBarBaseActivity extends BaseActivity {

    public enum BarPosition {
        TOP,
        HOVER
    }

    /** The action bar; made when the content is set. */
    public BdActionBar actionBar;
    /** The frame holding the action bar and its shadow. */
    public View titleBarContainer;
    public BarPosition barPosition = BarPosition.TOP;
    private View shadowView;
    /** The window's visible frame and its last height, kept by KeyboardVisibilityListener. */
    public android.graphics.Rect visibleFrame;
    public int lastVisibleHeight;

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(wrapWithActionBar(view));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(wrapWithActionBar(view), params);
    }

    private View wrapWithActionBar(View content) {
        initActionBar();
        ViewGroup root;
        if (barPosition == BarPosition.HOVER) {
            root = new FrameLayout(this);
            root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            root.addView(titleBarContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            LinearLayout column = new LinearLayout(this);
            column.setOrientation(LinearLayout.VERTICAL);
            column.addView(titleBarContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            column.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            root = column;
        }
        root.setId(R.id.actionbar_root_frame_layout);
        return root;
    }

    /** Makes the action bar (or the view createCustomActionBar gives) and its frame, once. */
    public void initActionBar() {
        if (titleBarContainer != null) {
            if (titleBarContainer.getParent() instanceof ViewGroup) {
                ((ViewGroup) titleBarContainer.getParent()).removeView(titleBarContainer);
            }
            return;
        }
        LinearLayout frame = new LinearLayout(this);
        frame.setOrientation(LinearLayout.VERTICAL);
        frame.setId(R.id.title_bar_container);
        View custom = createCustomActionBar();
        if (custom != null) {
            frame.addView(custom);
        } else {
            actionBar = new BdActionBar(this);
            actionBar.getLeftFirstView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            frame.addView(actionBar);
        }
        shadowView = new View(this);
        shadowView.setBackgroundColor(0x1F000000);
        frame.addView(shadowView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        titleBarContainer = frame;
    }

    /** A view to use in place of the default action bar; null keeps the default. */
    public View createCustomActionBar() {
        return null;
    }

    public void setActionBarTitle(String title) {
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    public void setActionBarTitle(int resId) {
        setActionBarTitle(getString(resId));
    }

    public void setActionBarBackgroundColor(int color) {
        if (actionBar != null) {
            actionBar.setBackgroundColor(color);
        }
    }

    /** colorRes is a colour resource. */
    public void setTitleBarBackgroundColor(int colorRes) {
        if (titleBarContainer != null) {
            titleBarContainer.setBackgroundColor(getResources().getColor(colorRes));
        }
    }

    public void showActionBar() {
        showActionBar(true);
    }

    public void showActionBar(boolean show) {
        initActionBarIfNeeded();
        titleBarContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showActionBarShadow(boolean show) {
        initActionBarIfNeeded();
        shadowView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void initActionBarIfNeeded() {
        if (titleBarContainer == null) {
            initActionBar();
        }
    }

    /** The soft keyboard was shown (true) or hidden (false); a screen that follows it overrides this. */
    public void onSoftInputVisibilityChanged(boolean visible) {
    }
}
