/*
 * Stand-in for the Sailor browser engine's process-wide entry (not served). The system WebView
 * needs no start-up, so an activity result has no engine chooser to reach and destroy frees
 * nothing.
 */
package com.baidu.browser.sailor;

import android.app.Activity;
import android.content.Intent;

public class BdSailor {
    private static final BdSailor INSTANCE = new BdSailor();

    public static BdSailor getInstance() {
        return INSTANCE;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void destroy() {
    }
}
