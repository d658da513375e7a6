package app.guide.rom.variant;

import com.board.spot.R;

/**
 * OPPO 常见引导页类
 */
public class OppoCommonGuide extends BaseGuide {
    public OppoCommonGuide(int source) {
        super(source);
    }

    @Override
    public String getAnimationPath() {
        switch (romType) {
            case 9:   // 充电
                return "lottie/outside/oppo/charge";
            case 13:  // 电量
                return "lottie/outside/oppo/battery";
            case 10:  // 拔出充电器
                return "lottie/outside/oppo/unplug";
            case 7:   // 解锁
                return "lottie/outside/oppo/unlock";
            case 6:   // 内存清理
                return "lottie/outside/oppo/memory";
        }
        // 默认类型
        return null;
    }

    @Override
    public int getIconRes() {
        return 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_guide_oppo_common;
    }
}
