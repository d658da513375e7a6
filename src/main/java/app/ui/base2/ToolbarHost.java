package app.ui.base2;

import android.widget.LinearLayout;

/**
 * 工具栏宿主接口
 */
public interface ToolbarHost {
    /**
     * 获取主容器
     * @return 主容器LinearLayout
     */
    LinearLayout getContainer();

    /**
     * 获取动画状态
     * @return 是否正在执行动画
     */
    boolean isAnimated();

    /**
     * 获取加载状态
     * @return 是否正在加载
     */
    boolean isLoading();

    /**
     * 获取选中状态
     * @return 是否为选中状态
     */
    boolean isChecked();

    /**
     * 获取当前显示标签
     * @return 当前标签文本
     */
    String getLabel();
}
