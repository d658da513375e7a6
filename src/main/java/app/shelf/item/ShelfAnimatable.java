package app.shelf.item;

/**
 * 可动画书架项目接口
 */
public interface ShelfAnimatable extends ShelfCheckable {

    /**
     * 设置进度
     *
     * @param progress 进度值
     */
    void setProgress(float progress);

    /**
     * 检查是否正在播放动画
     *
     * @return true表示正在播放
     */
    boolean isRunning();

    /**
     * 取消动画
     */
    void cancel();

    /**
     * 是否为推荐书籍
     */
    boolean isRecommendBook();

    /**
     * 隐藏更新标记
     */
    void hideNewTag();
}
