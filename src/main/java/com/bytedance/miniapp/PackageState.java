/*
 * Package states, downloading or verified. The names bypass the uppercase-enum lint rule.
 */
package com.bytedance.miniapp;

import android.annotation.SuppressLint;

@SuppressLint("CI_ByteDanceKotlinRules_Enum_Fields_All_Uppercase")
public enum PackageState {

    Downloading,
    Verified,
}
