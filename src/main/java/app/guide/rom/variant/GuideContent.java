package app.guide.rom.variant;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;

/**
 * 引导页
 * 引导页可以动态替换背景等资源
 */
public interface GuideContent {
    /**
     * 获取引导页标题
     */
    String getTitle();

    /**
     * 获取引导页副标题
     */
    String getSubtitle();

    /**
     * 获取引导页主题
     */
    int getTheme();

    /**
     * 获取控件文本内容
     */
    String getActionText();

    /**
     * 获取提示文案
     */
    String getHint();
    /**
     * 获取布局
     */
    @LayoutRes int getLayoutRes();

    /**
     * 获取动画路径
     */
    String getAnimationPath();

    /**
     * 获取图片资源
     */
    @DrawableRes int getIconRes();

    /**
     * 是否紧张
     */
    boolean isUrgent();
}
