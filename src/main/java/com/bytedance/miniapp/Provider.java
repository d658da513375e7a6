package com.bytedance.miniapp;

/**
 * Keys of the mini-program settings (app.bridge.ConfigReader reads each under its lower-case name):
 * the JS code cache switch.
 */
public enum Provider {
    TT_TMA_CODECACHE;

    public enum PanelViews {
        ENABLE
    }
}
