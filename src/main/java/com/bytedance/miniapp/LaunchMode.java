/*
 * Lists launch modes. The constants keep lowercase names, so the uppercase-enum lint rule is
 * suppressed.
 */
package com.bytedance.miniapp;

import android.annotation.SuppressLint;

@SuppressLint("CI_ByteDanceKotlinRules_Enum_Fields_All_Uppercase")
public enum LaunchMode {
    normal,
    preload,
    async,
    prefetch_host,
    jump_single,
    jump_batch,
    silence,
}
