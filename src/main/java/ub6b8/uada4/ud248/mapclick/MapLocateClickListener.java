/*
 * Records a tap on the attached view, then passes the map activity to
 * AppbrandMapActivity.moveToMyLocation. It keeps no state beyond that activity.
 */
package ub6b8.uada4.ud248.mapclick;

import android.view.View;

import com.tt.miniapp.map.AppbrandMapActivity;

import lib.stats.tracker.click.ViewClickTracker;

/**
 * MapLocateClickListener - 地图定位点击监听器
 * 核心功能: 地图定位按钮的点击事件处理
 */
public class MapLocateClickListener implements View.OnClickListener {
    
    /**
     * Activity passed to moveToMyLocation on each tap.
     */
    public final AppbrandMapActivity activity;
    
    public MapLocateClickListener(AppbrandMapActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        // 步骤1: View点击追踪
        ViewClickTracker.ClickTracker.trackClick(view);
        
        // 步骤2: 交给AppbrandMapActivity处理
        AppbrandMapActivity.moveToMyLocation(this.activity);
    }
}
