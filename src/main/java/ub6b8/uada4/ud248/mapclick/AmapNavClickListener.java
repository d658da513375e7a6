package ub6b8.uada4.ud248.mapclick;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tt.miniapp.map.AppbrandMapActivity;

import app.bridge.NamedValue;
import lib.stats.tracker.click.ViewClickTracker;
import app.core.base.runtime.feature.permission.AppBrandUtils;

/**
 * AmapNavClickListener - 高德地图导航点击监听器
 * 核心功能: 高德地图导航按钮的点击事件处理，跳转到高德地图路线规划
 */
public class AmapNavClickListener implements View.OnClickListener {
    
    /**
     * Supplies the start point, destination, app version name and dialog; set once at
     * construction.
     */
    public final AppbrandMapActivity activity;
    
    public AmapNavClickListener(AppbrandMapActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        // 步骤1: View点击追踪
        ViewClickTracker.ClickTracker.trackClick(view);
        
        // 步骤2: 获取起点和终点信息
        NamedValue from = AppbrandMapActivity.getMyLocation(this.activity);
        // If either point is null no intent is sent, but the dialog is still closed below.
        NamedValue to = AppbrandMapActivity.getDestination(this.activity);
        
        // 步骤3: 验证起点和终点
        if (from != null && to != null) {
            // 步骤4: 构建高德地图导航URL
            // 格式: amapuri://route/plan/?sourceApplication={version}&sname={name}&slat={lat}&slon={lng}&dname={name}&dlat={lat}&dlon={lng}&dev=0&t=2
            Uri amapUri = Uri.parse(
                "amapuri://route/plan/" +
                "?sourceApplication=" + AppBrandUtils.getAppVersionName(this.activity) +
                "&sname=" + Uri.encode(from.getName()) +
                "&slat=" + from.getValue().latitude +
                "&slon=" + from.getValue().longitude +
                "&dname=" + Uri.encode(to.getName()) +
                "&dlat=" + to.getValue().latitude +
                "&dlon=" + to.getValue().longitude +
                "&dev=0&t=2"
            );
            
            // 步骤5: 启动高德地图应用进行导航
            Intent intent = new Intent(Intent.ACTION_VIEW, amapUri);
            // Names were escaped with Uri.encode, so "My Place" becomes "My%20Place". If no
            // installed app handles the scheme, this throws ActivityNotFoundException and the
            // dismissal below is skipped.
            this.activity.startActivity(intent);
        }
        
        // 步骤6: 关闭弹窗
        if (AppbrandMapActivity.getNavigationDialog(this.activity).isShowing()) {
            AppbrandMapActivity.getNavigationDialog(this.activity).dismiss();
        }
    }
}
