package app.guide.rom.variant;

import com.board.spot.R;

/**
 * VIVO 与网络相关的引导页类
 */
public class VivoNetGuide extends BaseGuide {
    public VivoNetGuide(int source) {
        super(source);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_guide_vivo_net;
    }

    @Override
    public String getAnimationPath() {
        return null;
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_popup_vivo_wifi;
    }
}
