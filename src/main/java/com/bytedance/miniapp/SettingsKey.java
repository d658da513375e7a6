package com.bytedance.miniapp;

/**
 * The keys of the mini-program settings (app.bridge.ConfigReader reads each under its lower-case
 * name).
 */
public enum SettingsKey {
    // the game recording's mark: is_open, img_url and the mark's place and size
    BDP_GAME_RECORD_MARK
}
