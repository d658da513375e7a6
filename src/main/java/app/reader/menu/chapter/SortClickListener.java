/*
 * Toggles the chapter list between ascending and descending order on tap: it flips the adapter's
 * flag, refreshes the list, stores the new flag on the fragment and updates the sort button icon.
 */
package app.reader.menu.chapter;

import android.view.View;

import lib.stats.tracker.click.ClickTracker;
import app.reader.ui.style.TitleStyleConfig;

/**
 * 目录排序点击监听器
 * 切换目录的升序/降序状态，刷新章节列表并更新排序按钮。
 * @see ChapterMenuFragment
 */
public class SortClickListener implements View.OnClickListener {

    /** 章节菜单Fragment实例。 */
    public final ChapterMenuFragment fragment;
    /** 
     * 排序按钮的标题样式配置，用于更新排序按钮的图标和文字颜色 
     */
    public final TitleStyleConfig holder;

    /**
     * 构造排序点击监听器
     * @param fragment      章节菜单Fragment，用于访问数据和触发刷新
     * @param titleHolder   排序按钮的标题样式配置，用于更新按钮UI
     */
    public SortClickListener(ChapterMenuFragment fragment, TitleStyleConfig titleHolder) {
        this.fragment = fragment;
        this.holder = titleHolder;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        // 1. 安全性检查：目录列表Adapter是否已初始化
        if (fragment.adapter != null) {
            // 2. 数据源变更：切换排序状态
            fragment.adapter.setAscending(!fragment.ascending);
            fragment.adapter.notifyDataSetChanged();
            // Both calls negate the not-yet-updated field, so they receive the same value: with
            // ascending true, the adapter and then the field both become false.
            ChapterMenuFragment.setAscending(fragment, !fragment.ascending);
            // 3. UI同步：更新按钮视觉反馈，显示当前排序状态
            fragment.updateSortButton(holder);
        }
    }

}
