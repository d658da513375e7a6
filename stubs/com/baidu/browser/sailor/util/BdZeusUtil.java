/*
 * Stand-in for the Sailor engine's kernel check (not served). The Zeus kernel is never loaded
 * here: pages run on the system WebView.
 */
package com.baidu.browser.sailor.util;

public class BdZeusUtil {
    public static boolean isWebkitLoaded() {
        return false;
    }
}
