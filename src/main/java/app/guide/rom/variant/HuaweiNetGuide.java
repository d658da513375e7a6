package app.guide.rom.variant;

import com.board.spot.R;

/**
 * 华为与网络相关的引导页类
 */
public class HuaweiNetGuide extends BaseGuide {
    public HuaweiNetGuide(int source) {
        super(source);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_guide_hw_net;
    }

    @Override
    public String getAnimationPath() {
        return null;
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_popup_huawei_wifi;
    }
}
