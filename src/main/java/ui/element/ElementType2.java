/*
 * Maps each clickable element kind to the lowercase label reported for a click. The label, not the
 * constant name, is the reported string, e.g. OPEN_BUTTON reports "openbtn" and CLICK_ME_BTN
 * reports "clickmebtn".
 */
package ui.element;

/**
 * 点击 click/点击上报枚举定义
 */
public enum ElementType2 {
    /**
     * 图片
     */
    IMAGE("image"),
    /**
     * 按钮
     */
    BUTTON("button"),

    /**
     * 打开按钮
     */
    OPEN_BUTTON("openbtn"),

    /**
     * 下载按钮
     */
    DOWNLOAD_BUTTON("downloadbtn"),

    /**
     * 卡片
     */
    CARD("card"),
    /**
     * 头像
     */
    AVATAR("avatar"),
    /**
     * 用户名
     */
    USERNAME("username"),
    /**
     * 点击我按钮
     */
    CLICK_ME_BTN("clickmebtn"),

    /**
     * 标题
     */
    TITTLE("title"),

    /**
     * 子标题
     */
    SUB_TITLE("sub_title"),

    /**
     * 热区
     */
    HOT_AREA("hotarea"),

    /**
     * 图标
     */
    ICON("icon"),

    /***
     * 视频
     */
    VIDEO("video"),

    /**
     * 落地页
     */
    LANDING_PAGE("landing_page");

    /**
     * Fixed per constant at creation; TITTLE carries "title".
     */
    public final String label;

    ElementType2(String label) {
        this.label = label;
    }
}
