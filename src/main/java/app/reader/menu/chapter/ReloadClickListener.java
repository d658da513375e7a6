/*
 * Forwards taps on the error view's retry button to the fragment's reloadListener after recording
 * the click, and does nothing more when no listener is set.
 */
package app.reader.menu.chapter;

import android.view.View;
import lib.stats.tracker.click.ClickTracker;

/**
 * 重新加载按钮点击监听器
 * 点击错误视图中的重新加载按钮时，转发给 ChapterMenuFragment 设置的重新加载监听器。
 * @see ChapterMenuFragment
 */
public class ReloadClickListener implements View.OnClickListener {

    /** 章节菜单Fragment实例。 */
    public final ChapterMenuFragment fragment;

    /**
     * 构造重新加载点击监听器
     * @param fragment 章节菜单Fragment，用于触发数据重新加载
     */
    public ReloadClickListener(ChapterMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The click is tracked even when no reload listener is set.
        ClickTracker.trackClick(v);
        // 1. 安全性检查：重加载监听器是否已设置
        if(null != fragment.reloadListener){
            // 2. 数据更新：调用重加载监听器
            fragment.reloadListener.onClick(v);
        }
    }
}
