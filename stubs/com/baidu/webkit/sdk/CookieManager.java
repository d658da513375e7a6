/*
 * Stand-in for the Sailor kernel SDK's cookie manager (not served). The novel bridge only names the type.
 */
package com.baidu.webkit.sdk;

public abstract class CookieManager {
}
