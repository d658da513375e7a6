/*
 * Stand-in for the Sailor kernel SDK's JS call info (not served): the page URL a bridge call came
 * from.
 */
package com.baidu.webkit.sdk.jschecker;

public class BdJsCallInfo {
    private final String url;

    public BdJsCallInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
