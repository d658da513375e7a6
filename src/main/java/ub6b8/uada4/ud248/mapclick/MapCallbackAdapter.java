/*
 * Routes both AppContext error callbacks to the map activity, calling AppbrandMapActivity.뿨 on it
 * and then its f method, in that order.
 */
package ub6b8.uada4.ud248.mapclick;

import com.tt.miniapp.map.AppbrandMapActivity;
import com.tt.miniapphost.AppBrandLogger;

import app.ui.map.callback.AppContext;

/**
 * MapCallbackAdapter - 地图回调适配器
 * 核心功能: 两种回调都交给AppbrandMapActivity处理
 */
public class MapCallbackAdapter extends AppContext {
    
    public final AppbrandMapActivity activity;
    
    public MapCallbackAdapter(AppbrandMapActivity activity) {
        this.activity = activity;
    }
    
    /**
     * 处理没有错误消息的回调
     * 异常只记录日志
     */
    @Override
    public void onError() {
        // An exception from either call is logged under the tag tma_AppbrandMapActivity with an
        // empty message instead of propagating.
        try {
            AppbrandMapActivity.뿨(this.activity);
            this.activity.f();
        } catch (Exception e) {
            // 记录异常日志
            AppBrandLogger.e("tma_AppbrandMapActivity", "", e);
        }
    }
    
    /**
     * 处理带错误消息的回调
     * 
     * @param message 错误消息
     */
    @Override
    public void onError(String message) {
        // The message is ignored, and unlike onError() exceptions here are not caught.
        AppbrandMapActivity.뿨(this.activity);
        this.activity.f();
    }
}
