package app.guide.rom.variant;

import com.board.spot.R;

/**
 * 小米与网络相关的引导页类
 */
public class XiaomiNetGuide extends BaseGuide {
    public XiaomiNetGuide(int source) {
        super(source);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_guide_xm_net;
    }

    @Override
    public String getAnimationPath() {
        return null;
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_popup_xiaomi_wifi;
    }
}
