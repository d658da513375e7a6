package app.network;

/**
 * 网络类型
 */
public enum NetworkType {

    /**
     * 无网络
     */
    NONE(0),
    /**
     * WiFi 网络
     */
    WIFI(1),
    /**
     * 2G 移动数据
     */
    _2G(2),
    /**
     * 3G 移动数据
     */
    _3G(3),
    /**
     * 4G 移动数据
     */
    _4G(4),
    ;

    /**
     * 网络代码
     */
    public final int code;

    NetworkType(int code) {
        // Each code equals the constant's ordinal, but is assigned independently.
        this.code = code;
    }
}
