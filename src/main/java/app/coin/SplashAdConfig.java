package app.coin;

/**
 * Supplies splash layouts, timeouts and a switch. This interface does not fix units for the
 * interval and timeout values.
 */
public interface SplashAdConfig {

    /**
     * 开屏阶梯广告（新用户广告）出现的中间场景（loading画面）
     *
     * @return layout resource
     */
    int getNoAdLayoutResId();

    /**
     * 关闭开屏阶梯广告的进度条资源Id
     */
    int getProgressResId();

    /**
     * 阶梯广告时间间隔
     */
    int getNoAdTimeOutInterval();

    /**
     * 开屏广告（老用户）超时时间
     */
    int getAdTimeOut();

    /**
     * 开屏广告布局资源Id
     *
     * @return layout resource
     */
    int getAdLayoutResId();

    /**
     * 黑名单用户开关
     */
    boolean isNoSplashAd();

    /**
     * 处理二次进入开屏Activity时回调
     */
    void reset();

}
