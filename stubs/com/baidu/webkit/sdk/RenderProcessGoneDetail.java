/*
 * Stand-in for the Sailor kernel SDK's renderer crash detail (not served).
 */
package com.baidu.webkit.sdk;

public interface RenderProcessGoneDetail {
    boolean didCrash();
}
