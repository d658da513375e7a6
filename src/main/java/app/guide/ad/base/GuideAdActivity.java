package app.guide.ad.base;

import com.pribeza.board.v_x_b.a_x_b.ad.NativeAdWithFullScreenActivity;

/**
 * 基础广告Activity
 * 封装广告加载和展示
 */
public abstract class GuideAdActivity extends BaseAdActivity {

    /**
     * 带广告退出
     */
    public void exitWithAd() {
        boolean hasShowAd = tryShowAd(false, false, new AdCallback() {
            @Override
            public void onProceed() {
                // 广告未展示时由下方兜底处理
            }

            @Override
            public void onDismiss() {
                // 直接退出
                finish();
            }
        });

        if (!hasShowAd) {
            // 用原生全屏广告兜底，并直接退出页面
            NativeAdWithFullScreenActivity.startSelf(this, 0);
            // 直接退出
            finish();
        }
    }
}
