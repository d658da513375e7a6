/*
 * Lists four directory kinds, each with a fixed string key that callers read from the value field
 * or getValue().
 */
package com.bytedance.miniapp;

import org.jetbrains.annotations.NotNull;

/**
 * 目录类型
 */
public enum DirType {
    DIR_TEMP("dirTemp"), DIR_USER("dirUser"), DIR_CODE_ROOT("dirCodeRoot"), DIR_SDCARD_ROOT("dirSdCardRoot");
    @NotNull
    public final String value;

    DirType(String value) {
        this.value = value;
    }

    @NotNull
    public final String getValue() {
        return value;
    }
}
