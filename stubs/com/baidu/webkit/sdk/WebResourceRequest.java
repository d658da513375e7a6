/*
 * Stand-in for the Sailor kernel SDK's resource request (not served).
 */
package com.baidu.webkit.sdk;

import android.net.Uri;

public interface WebResourceRequest {
    Uri getUrl();

    boolean isForMainFrame();
}
