package app.guide.rom.variant;

import com.board.spot.R;

/**
 * OPPO 与网络相关的引导页类
 */
public class OppoNetGuide extends BaseGuide {
    public OppoNetGuide(int source) {
        super(source);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_guide_oppo_net;
    }

    @Override
    public String getAnimationPath() {
        return null;
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_popup_oppo_wifi;
    }
}
