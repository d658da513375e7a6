/*
 * Finishes the map activity when the attached view is tapped, recording the click with
 * ViewClickTracker before finish() runs.
 */
package ub6b8.uada4.ud248.mapclick;

import android.view.View;

import com.tt.miniapp.map.AppbrandMapActivity;

import lib.stats.tracker.click.ViewClickTracker;

/**
 * CloseActivityClickListener - 关闭Activity点击监听器
 * 核心功能: 关闭按钮的点击事件处理，负责关闭AppbrandMapActivity
 */
public class CloseActivityClickListener implements View.OnClickListener {
    
    /**
     * The activity this listener finishes; set once at construction.
     */
    public final AppbrandMapActivity activity;
    
    public CloseActivityClickListener(AppbrandMapActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        // 步骤1: View点击追踪
        ViewClickTracker.ClickTracker.trackClick(view);
        
        // 步骤2: 关闭Activity
        this.activity.finish();
    }
}
