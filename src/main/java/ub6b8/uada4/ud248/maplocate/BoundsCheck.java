package ub6b8.uada4.ud248.maplocate;

/**
 * BoundsCheck - 边界检查接口
 * 核心功能: 判断坐标点是否在区域内
 */
public interface BoundsCheck {
    
    /**
     * 判断指定坐标点是否在区域内
     * 
     * @param longitude 经度
     * @param latitude 纬度
     * @return 如果点在区域内返回true，否则返回false
     */
    boolean contains(float longitude, float latitude);
}
