package app.render;

/**
 * 渲染模式
 */
public enum RenderMode {

    /**
     * 自动模式
     */
    AUTOMATIC,

    /**
     * 硬件模式
     */
    HARDWARE,

    /**
     * 软件模式
     */
    SOFTWARE,
}
