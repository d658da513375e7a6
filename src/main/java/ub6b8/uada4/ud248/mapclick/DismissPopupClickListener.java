/*
 * Records the tap, then dismisses the dialog returned by AppbrandMapActivity.getNavigationDialog
 * if it is showing, behaving the same as DismissDialogClickListener.
 */
package ub6b8.uada4.ud248.mapclick;

import android.view.View;

import com.tt.miniapp.map.AppbrandMapActivity;

import lib.stats.tracker.click.ViewClickTracker;

/**
 * DismissPopupClickListener - 关闭弹窗点击监听器
 * 核心功能: 关闭弹窗按钮的点击事件处理
 */
public class DismissPopupClickListener implements View.OnClickListener {
    
    public final AppbrandMapActivity activity;
    
    public DismissPopupClickListener(AppbrandMapActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        // 步骤1: View点击追踪
        ViewClickTracker.ClickTracker.trackClick(view);
        
        // 步骤2: 关闭弹窗
        if (AppbrandMapActivity.getNavigationDialog(this.activity).isShowing()) {
            // Skipped when the dialog is already hidden, so repeated taps do nothing more.
            AppbrandMapActivity.getNavigationDialog(this.activity).dismiss();
        }
    }
}
