/*
 * Maps each page or screen to the code string that identifies it, e.g. PAGE_SEARCHBOX carries
 * "HOMEPAGE" and PAGE_VIDEO_CHAN carries "VIDEOLIST". Most codes are upper case, though
 * PAGE_CRIUS, PAGE_NA and VIDEO_AUTO_PLAY_TIPS use lower case. Codes are not unique:
 * PAGE_VIDEO_LANDING and NAVIDEO both carry "NAVIDEO", and PAGE_VIDEO_TAIL and NAVIDEO_TAIL both
 * carry "NAVIDEO_TAIL". Looking a constant up by its code therefore cannot tell those pairs apart.
 */
package ui.element;

/**
 * page of this activity / fragment , like homepage , video feed , video LP ...
 */
public enum PageType {
    /**
     * 小说详情页
     */
    NOVELDETAIL("NOVEL_DETAIL"),/**
     * 首页
     */
    PAGE_SEARCHBOX("HOMEPAGE"),
    /**
     * 视频tab
     */
    PAGE_VIDEO_CHAN("VIDEOLIST"),
    /**
     * 视频落地页
     */
    PAGE_VIDEO_LP("VIDEOADDETAIL"),
    /**
     * 沉浸式广告视频落地页
     */
    PAGE_VIDEO_IMMERSIVE_LP("IMMERSIVE_VIDEOADDETAIL"),
    /**
     * 端内广告视频落地页，无导流场景下
     */
    PAGE_VIDEO_LANDING("NAVIDEO"),
    /**
     * 图集落地页
     */
    PAGE_PICTURE_RELATIVE("PICTURERELATIVE"),
    /**
     * 图集尾页
     */
    PAGE_IMG_SET_END("IMGSETEND"),
    /**
     * 视频下载频道页
     */
    VIDEO_DOWNLOAD_PG("DOWNLOADPG"),
    /**
     * 视频落地页尾页
     */
    PAGE_VIDEO_LP_TAIL("VIDEODETAIL_TAIL"),

    /**
     * 视频沉浸流（页面）
     */
    PAGE_IMMERSIVE_VIDEO("VIDEO_CHENJIN_FLOW"),

    /**
     * 自然量视频落地页尾页
     */
    PAGE_VIDEO_TAIL("NAVIDEO_TAIL"),

    /**
     * 贴片广告尾页
     */
    PAGE_VIDEO_AD_TAIL("VIDEO_TIEPIAN_TAIL"),

    /**
     * 贴片广告落地页
     */
    PAGE_VIDEO_AD("VIDEO_TIEPIAN"),
    /**
     * 端内广告首页沉浸尾页
     */
    PAGE_HOMEPAGE_TAIL("HOMEPAGE_TAIL"),
    /**
     * 沉浸式广告落地页尾页
     */
    VIDEO_CHENJIN_FLOW_TAIL("VIDEO_CHENJIN_FLOW_TAIL"),
    /**
     * 视频来电秀页面
     */
    VIDEOCORNER_TITLE("VIDEOCORNER_TITLE"),
    /**
     * 视频来电秀广告页
     */
    VIDEOCORNER_AD("VIDEOCORNER_AD"),
    /**
     * 应用下载式tail页，流中
     */
    ANDROID_LP("ANDROID_LP"),
    /**
     * 应用下载式tail页，视频下载频道中
     */
    APP_DOWNLOAD_CENTER("APP_DOWNLOAD_CENTER"),

    /**
     * 端广告落地页，断网场景下
     */
    NAVIDEO("NAVIDEO"),
    /**
     * 端广告尾页，断网场景下
     */
    NAVIDEO_TAIL("NAVIDEO_TAIL"),

    PAGE_CRIUS("page_crius"),
    /**
     * 端内开屏广告落地页
     */
    NAVIDEO_POP("NAVIDEO_POP"),
    /**
     * 端内广告视频开屏广告落地页
     */
    SPLASH_TOPVIEW("SPLASH_TOPVIEW"),

    /**
     * 无网页面
     */
    PAGE_NA("page_na"),
    /**
     * 精准驱动视频 自动播放引导样式
     */
    VIDEO_AUTO_PLAY_TIPS("auto_play_tips"),

    /**
     * 闪屏 业务方向
     */
    PAGE_KP("KP"),

    PAGE_VIDEOLIST_TAIL("VIDEOLIST_TAIL"),

    INVALID("INVALID");

    /**
     * Final and set once per constant; because two pairs share a value, equal pageCode strings do
     * not imply the same constant.
     */
    public final String pageCode;

    PageType(String pageCode) {
        this.pageCode = pageCode;
    }
}
