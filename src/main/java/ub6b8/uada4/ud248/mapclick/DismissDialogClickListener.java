/*
 * Closes the map activity's navigation dialog on tap after recording the click, and leaves a
 * dialog that is not showing alone.
 */
package ub6b8.uada4.ud248.mapclick;

import android.view.View;

import com.tt.miniapp.map.AppbrandMapActivity;

import lib.stats.tracker.click.ViewClickTracker;

/**
 * DismissDialogClickListener - 关闭对话框点击监听器
 * 核心功能: 关闭对话框按钮的点击事件处理
 */
public class DismissDialogClickListener implements View.OnClickListener {
    
    public final AppbrandMapActivity activity;
    
    public DismissDialogClickListener(AppbrandMapActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        // 步骤1: View点击追踪
        ViewClickTracker.ClickTracker.trackClick(view);
        
        // 步骤2: 关闭对话框
        if (AppbrandMapActivity.getNavigationDialog(this.activity).isShowing()) {
            // The isShowing check turns a tap on an already closed dialog into a no-op. The dialog
            // is fetched again here rather than held in a local variable.
            AppbrandMapActivity.getNavigationDialog(this.activity).dismiss();
        }
    }
}
