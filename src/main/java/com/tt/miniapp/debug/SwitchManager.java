/*
 * Reads the vConsole switch from the app's private "tma_debug_switch" preferences; it counts as
 * off when it was never stored.
 */
package com.tt.miniapp.debug;

import android.content.Context;

import com.tt.miniapphost.AppbrandContext;

/**
 * The developer switches kept on this device.
 */
public class SwitchManager {

    private static final String PREFS = "tma_debug_switch";

    public boolean isVConsoleSwitchOn() {
        return AppbrandContext.getInst().getApplicationContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("vconsole", false);
    }
}
