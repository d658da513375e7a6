/*
 * Stand-in for the Sailor kernel SDK's HTTP authentication handler (not served).
 */
package com.baidu.webkit.sdk;

public interface HttpAuthHandler {
    void cancel();
}
