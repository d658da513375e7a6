package ad.wrap;

import android.view.View;

import app.ads.core.AdError2;

/**
 * Every callback is an empty default, so subclasses override only the events they need.
 */
public abstract class NativeAdListener {

    /**
     * 广告关闭
     */
    public void onAdClose(){

    }

    /**
     * 广告曝光
     * @param view 广告视图
     * @param position 位置
     */
    public void onAdExposure(View view, int position){

    }

    /**
     * 广告点击
     * @param view 广告视图
     */
    public void onAdClick(View view){

    }


    /**
     * 广告加载失败
     * @param error msg
     */
    public void onAdFailed(AdError2 error){

    }
}
