/*
 * Stand-in for the Sailor kernel SDK's client certificate request (not served).
 */
package com.baidu.webkit.sdk;

public interface ClientCertRequest {
    void cancel();
}
