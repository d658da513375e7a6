package app.guide.rom.variant;

import java.util.Random;

import app.config2.SdkConfigAccessor;
import app.config2.RemoteConfig;
import app.lifecycle.AppInfo;
import app.splash.SplashFrom;

/**
 * 基础引导页，封装了配置，并增加一些基础实现
 */
public abstract class BaseGuide implements GuideContent {
    public @SplashFrom.SplashSource int romType;
    public @androidx.annotation.Nullable RemoteConfig.ConfigSection texts;

    public BaseGuide(@SplashFrom.SplashSource int romType) {
        this.romType = romType;
        switch (romType) {
            case 6:
                texts = SdkConfigAccessor.getLockerConfig();
                break;
            case 7:
                texts = SdkConfigAccessor.getWithdrawConfig();
                break;
            case 8:
                texts = SdkConfigAccessor.getInterstitialConfig();
                break;
            case 9:
                texts = SdkConfigAccessor.getWithdrawConfig();
                break;
            case 10:
                texts = SdkConfigAccessor.getDrawConfig();
                break;
            case 11:
                texts = SdkConfigAccessor.getFeedConfig();
                break;
            case 12:
                texts = SdkConfigAccessor.getExitConfig();
                break;
            case 13:
                texts = SdkConfigAccessor.getRewardConfig();
                break;
        }
    }

    public static String pickRandom(String[] items, String defaultValue) {
        if (items != null && items.length != 0) {
            Random random = new Random();
            int index = random.nextInt(items.length);
            return items[index];
        }
        return defaultValue;
    }

    @Override
    public String getTitle() {
        return pickRandom(texts.hosts, "警告\u26a0\ufe0f");
    }

    @Override
    public String getSubtitle() {
        return pickRandom(texts.extras, "深度清理");
    }

    @Override
    public int getTheme() {
        return AppInfo.isWithinFirstDay() ? texts.limit : texts.priority;
    }

    @Override
    public String getActionText() {
        return pickRandom(texts.excludes, "立即清理");
    }

    @Override
    public String getHint() {
        return pickRandom(texts.paths, "请立即清理");
    }

    @Override
    public boolean isUrgent() {
        return texts.active;
    }
}
