package ub6b8.uada4.ud248.mapclick;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tt.miniapp.map.AppbrandMapActivity;

import app.bridge.NamedValue;
import lib.stats.tracker.click.ViewClickTracker;
import app.core.base.runtime.feature.permission.AppBrandUtils;

/**
 * QqMapNavClickListener - 腾讯地图导航点击监听器
 * 核心功能: 腾讯地图导航按钮的点击事件处理，跳转到腾讯地图步行导航
 */
public class QqMapNavClickListener implements View.OnClickListener {
    
    /**
     * Supplies both points, the version name and the dialog; set once at construction.
     */
    public final AppbrandMapActivity activity;
    
    public QqMapNavClickListener(AppbrandMapActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        // 步骤1: View点击追踪
        ViewClickTracker.ClickTracker.trackClick(view);
        
        // 步骤2: 获取起点和终点信息
        NamedValue from = AppbrandMapActivity.getMyLocation(this.activity);
        // If either point is null no intent is sent, but the dialog below still closes.
        NamedValue to = AppbrandMapActivity.getDestination(this.activity);
        
        // 步骤3: 验证起点和终点
        if (from != null && to != null) {
            // 步骤4: 构建腾讯地图导航URL
            // 格式: qqmap://map/routeplan?referer={version}&type=walk&from={name}&fromcoord={lat},{lng}&to={name}&tocoord={lat},{lng}&policy=0
            Uri qqMapUri = Uri.parse(
                "qqmap://map/routeplan" +
                "?referer=" + AppBrandUtils.getAppVersionName(this.activity) +
                "&type=walk" +
                "&from=" + Uri.encode(from.getName()) +
                "&fromcoord=" + from.getValue().latitude + "," + from.getValue().longitude +
                "&to=" + Uri.encode(to.getName()) +
                "&tocoord=" + to.getValue().latitude + "," + to.getValue().longitude +
                "&policy=0"
            );
            
            // 步骤5: 启动腾讯地图应用进行导航
            Intent intent = new Intent(Intent.ACTION_VIEW, qqMapUri);
            // Coordinates are joined as lat,lng without encoding, for example fromcoord=1.5,2.5,
            // while names go through Uri.encode. With no handler for the scheme this throws
            // ActivityNotFoundException and the dismissal below is skipped.
            this.activity.startActivity(intent);
        }
        
        // 步骤6: 关闭弹窗
        if (AppbrandMapActivity.getNavigationDialog(this.activity).isShowing()) {
            AppbrandMapActivity.getNavigationDialog(this.activity).dismiss();
        }
    }
}
