package app.guide.rom.variant;

import app.splash.SplashFrom;
import app.ui.core.device.RomChecker;

/**
 * 引导页工厂
 * 根据手机类型和来源类型创建引导页
 */
public class GuideVariantFactory {

    /**
     * 创建引导页
     * @return 引导页，来源无效时返回 null
     */
    @androidx.annotation.Nullable
    public static GuideContent create(@SplashFrom.SplashSource int source){
        if (!SplashFrom.isValidSource(source)) {
            return null;
        }
        // 华为引导页
        else if (RomChecker.isHuawei()) {
            if (source == 8) { // 网络
                return new HuaweiNetGuide(source);
            } else { // 通用
                return new HuaweiCommonGuide(source);
            }
        }
        // OPPO 引导页
        else if (RomChecker.isOppo()) {
            if (source == 8) { // 网络
                return new OppoNetGuide(source);
            } else { // 通用
                return new OppoCommonGuide(source);
            }
        }
        // VIVO 引导页
        else if (RomChecker.isVivo()) {
            if (source == 8) { // 网络
                return new VivoNetGuide(source);
            } else { // 通用
                return new VivoCommonGuide(source);
            }
        }
        // 小米 引导页
        else if (RomChecker.isXiaomi()) {
            if (source == 8) { // 网络
                return new XiaomiNetGuide(source);
            } else { // 通用
                return new XiaomiCommonGuide(source);
            }
        }
        // 其它机型的引导页
        else {
            return new HuaweiCommonGuide(source);
        }
    }
}
