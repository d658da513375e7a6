/*
 * Names the app's pages, tabs, dialogs and lock-screen popups for statistics, each carrying a
 * fixed Chinese display title set by the constructor. The EX_ entries cover screens shown outside
 * the app's own pages, and NOTIFICATION covers the status-bar notification.
 */
package com.pribeza.board.function.statistic;

public enum  AppSaPage {
    /**
     * 新闻
     */
    NEWS_TAB("新闻tab"),
    SEARCH("搜索页面"),
    WEATHER("天气页面"),
    FONT_SET("字体设置弹窗"),

    /**
     * 视频
     */
    VIDEO_TAB("视频tab"),

    /**
     * 抠图
     */
    MATTING_TAB("抠图tab"),
    MATTING_PREVIEW("背景详情页"),

    /**
     * 网赚
     */
    MONEY_TAB("网赚tab"),

    /**
     * 日历
     */
    CALENDAR_TAB("日历tab"),
    EXIT_DIALOG("退出确认弹窗"),
    SPLASH("启动页"),
    APP_STATE_DIALOG("隐私协议弹窗"),
    LIVE_WALLPAPER("壁纸页"),
    ACC_DETAIL("强力加速详情页"),
    ACC_RESULT("强力加速结果页"),



    EX_FEEDS_LOCKER("锁屏"),
    EX_POWER_CONNECT("充电锁屏"),
    EX_INSTALL("新安装弹窗"),
    EX_INSTALL_RESULT("新安装清理结果弹窗"),
    EX_UNINSTALL("新卸载弹窗"),
    EX_UNINSTALL_RESULT("新卸载清理结果弹窗"),
    EX_LOW_POWER("电量低弹窗"),
    EX_LOW_POWER_RESULT("电量低优化结果弹窗"),
    EX_HOME_KEY("HOME键弹窗"),
    EX_USER_PRESENT("解锁弹窗"),
    EX_NET_CHANGE("网络切换弹窗"),
    EX_POWER_DISCONNECT("电源断开弹框"),

    NOTIFICATION("通知栏");

    /**
     * The title is a public, non-final field, so callers can read it directly as well as through
     * getPageTitle().
     */
    public String pageTitle;

    AppSaPage(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getPageTitle() {
        return pageTitle;
    }
}
