package com.tt.miniapp.shortcut;

/**
 * The program's desktop-icon state (a service of the program): whether the user went to the
 * system settings from the desktop-icon prompt.
 */
public class ShortcutService {
    private volatile boolean openSettingPage;

    public void setOpenSettingPage(boolean openSettingPage) {
        this.openSettingPage = openSettingPage;
    }
}
