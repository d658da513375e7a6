/*
 * Stand-in for the Sailor kernel SDK's in-page video player factory (not served): a page's video
 * plays in the system WebView's own player, so no factory makes one.
 */
package com.baidu.webkit.sdk;

public interface VideoPlayerFactory {
}
