/*
 * Sets a view's top margin so it sits below the home screen's top bar, and does so only while that
 * margin is still 0. On the "person" tab the status bar height is used instead. If the top bar has
 * not been laid out yet, a listener is registered on it and the margin is left unchanged. Outside
 * NovelHomeActivity the margin is set to 0.
 */
package ud264.ud248.ud6e0.uad88.shelf;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import app.novel.tts.pay.NovelShelfUtil;
import app.media.ui.ScreenUtils;

/**
 * 根据首页顶部栏的位置设置视图的顶部边距
 */
public final class ShelfOffsetRunnable implements Runnable {
    public final View view;

    public ShelfOffsetRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        View v = view;
        // A non-zero margin means it was already set, so running again changes nothing.
        if (NovelShelfUtil.getMarginParams(v).topMargin == 0) {
            Context c = v.getContext();
            int topMargin = 0;
            if (c instanceof NovelHomeActivity) {
                NovelHomeActivity homeActivity = (NovelHomeActivity) c;
                String tab = homeActivity.getCurrentTab();
                if (!TextUtils.isEmpty(tab) && "person".equals(tab)) {
                    // "person" 页使用状态栏高度作为顶部边距
                    if (view.getContext() instanceof NovelHomeActivity) {
                        NovelShelfUtil.setTopMargin(view, ScreenUtils.getStatusBarHeight());
                    }
                    return;
                } else {
                    View toolbar = homeActivity.getTopBarView();
                    if (toolbar == null) return;
                    // Top equal to bottom means zero height, so the bar has not been measured yet
                    // and topMargin stays 0.
                    if (toolbar.getTop() != toolbar.getBottom()) {
                        topMargin = toolbar.getBottom();
                    }
                    // 顶部栏尚未完成布局时，等布局变化后再设置边距
                    if (topMargin == 0) {
                        // A ReaderController built with the view is attached as a layout change
                        // listener before returning, so no margin is written on this pass.
                        toolbar.addOnLayoutChangeListener(new ReaderController(view));
                        return;
                    }
                }
            }
            NovelShelfUtil.setTopMargin(view, topMargin);
        }
    }
}
