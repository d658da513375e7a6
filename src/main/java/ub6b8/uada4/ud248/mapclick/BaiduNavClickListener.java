package ub6b8.uada4.ud248.mapclick;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tt.miniapp.map.AppbrandMapActivity;

import app.bridge.NamedValue;
import lib.stats.tracker.click.ViewClickTracker;

/**
 * BaiduNavClickListener - 百度地图导航点击监听器
 * 核心功能: 百度地图导航按钮的点击事件处理，跳转到百度地图步行导航
 */
public class BaiduNavClickListener implements View.OnClickListener {
    
    /**
     * Supplies both points and the dialog; set once at construction.
     */
    public final AppbrandMapActivity activity;
    
    public BaiduNavClickListener(AppbrandMapActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        // 步骤1: View点击追踪
        ViewClickTracker.ClickTracker.trackClick(view);
        
        // 步骤2: 获取起点和终点信息
        NamedValue from = AppbrandMapActivity.getMyLocation(this.activity);
        // A null start or destination skips the intent, but the dismissal is still reached.
        NamedValue to = AppbrandMapActivity.getDestination(this.activity);
        
        // 步骤3: 验证起点和终点
        if (from != null && to != null) {
            // 步骤4: 构建百度地图导航URL
            // 格式: baidumap://map/direction?origin_region={name}&origin=name:{name}|latlng:{lat},{lng}&destination_region={name}&destination=name:{name}|latlng:{lat},{lng}&mode=walking
            Uri baiduUri = Uri.parse(
                "baidumap://map/direction" +
                "?origin_region=" + Uri.encode(from.getName()) +
                "&origin=name:" + Uri.encode(from.getName()) + "|latlng:" + from.getValue().latitude + "," + from.getValue().longitude +
                "&destination_region=" + Uri.encode(to.getName()) +
                "&destination=name:" + Uri.encode(to.getName()) + "|latlng:" + to.getValue().latitude + "," + to.getValue().longitude +
                "&mode=walking"
            );
            
            // 步骤5: 启动百度地图应用进行导航
            Intent intent = new Intent(Intent.ACTION_VIEW, baiduUri);
            // Each name is escaped with Uri.encode, so a '|' inside it becomes %7C and cannot be
            // read as the separator before latlng, for example origin=name:A%7CB|latlng:1.5,2.5.
            this.activity.startActivity(intent);
        }
        
        // 步骤6: 关闭弹窗
        if (AppbrandMapActivity.getNavigationDialog(this.activity).isShowing()) {
            AppbrandMapActivity.getNavigationDialog(this.activity).dismiss();
        }
    }
}
