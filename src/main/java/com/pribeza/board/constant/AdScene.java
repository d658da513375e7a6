package com.pribeza.board.constant;

/**
 * The board's ad placements. The id names the placement in the ad config; the description is the
 * readable name that ad requests carry as their title.
 */
public enum AdScene {
    NATIVE_INTERNAL("native_internal", "内部原生"),
    NATIVE_RESULT_BACK("native_result_back", "结果页返回原生"),
    NATIVE_EXTERNAL("native_external", "外部原生"),
    NATIVE_EXTERNAL_2("native_external_2", "外部原生2"),
    NATIVE_INTERNAL_FEEDS("native_internal_feeds", "内部信息流"),
    NATIVE_INTERNAL_FEEDS_2("native_internal_feeds_2", "内部信息流2"),
    NATIVE_EXTERNAL_FEEDS("native_external_feeds", "外部信息流"),
    NATIVE_EXTERNAL_FEEDS_2("native_external_feeds_2", "外部信息流2"),
    INTERACTION_PICTURE_INTERNAL("interaction_picture_internal", "内部插屏图片"),
    INTERACTION_VIDEO_INTERNAL("interaction_video_internal", "内部插屏视频"),
    REWARD_VIDEO_INTERNAL("reward_video_internal", "内部激励视频");

    private final String adSceneId;
    private final String adSceneDesc;

    AdScene(String adSceneId, String adSceneDesc) {
        this.adSceneId = adSceneId;
        this.adSceneDesc = adSceneDesc;
    }

    public String getAdSceneId() {
        return adSceneId;
    }

    public String getAdSceneDesc() {
        return adSceneDesc;
    }

    /** The scene whose description is desc, or null when none has it. */
    public static AdScene createAdScene(String desc) {
        for (AdScene scene : values()) {
            if (scene.adSceneDesc.equals(desc)) {
                return scene;
            }
        }
        return null;
    }
}
