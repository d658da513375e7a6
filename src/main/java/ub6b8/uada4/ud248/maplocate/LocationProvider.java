package ub6b8.uada4.ud248.maplocate;

import com.tt.miniapp.maplocate.TMALocation;

/**
 * LocationProvider.java - 地图位置提供者接口
 * 
 * 主要方法:
 * - void setListener(LocationListener2) - 设置监听器
 * - TMALocation getLocation() - 获取当前位置信息
 * - void requestLocation(LocationMarker, LocationListener2) - 请求位置
 * 
 * 嵌套结构:
 * - LocationMarker - 位置标记类
 * - LocationListener2 - 位置监听器接口
 */
public interface LocationProvider {
    
    /**
     * 位置监听器接口
     */
    interface LocationListener2 {
    }
    
    /**
     * 位置标记类
     */
    class LocationMarker {
    }
    
    /**
     * 设置监听器
     * 
     * @param listener 监听器对象
     */
    void setListener(LocationListener2 listener);
    
    /**
     * 获取当前地图位置信息
     * 
     * @return TMALocation 当前地图位置信息对象
     */
    TMALocation getLocation();
    
    /**
     * 请求位置
     * 
     * @param marker 位置标记
     * @param listener 监听器
     */
    void requestLocation(LocationMarker marker, LocationListener2 listener);
}
