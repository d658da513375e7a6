package com.bytedance.miniapp;

/**
 * The settings key of the launch scene lists (app.bridge.ConfigReader reads each key under its
 * lower-case name): the scenes of the white list and of the gray list.
 */
public enum LaunchSceneConstants {
    BDP_LAUNCH_APP_SCENE_LIST;

    public enum SceneListType {
        WHITE_LIST,
        GRAY_LIST
    }
}
