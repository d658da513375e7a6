/*
 * Stand-in for the Sailor kernel SDK's resource error (not served).
 */
package com.baidu.webkit.sdk;

public interface WebResourceError {
    int getErrorCode();

    CharSequence getDescription();
}
