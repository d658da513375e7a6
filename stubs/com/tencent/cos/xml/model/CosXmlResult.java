// Stand-in for the Tencent Cloud COS Android SDK (com.tencent.cos.xml), not served: a request's result: the stored object's URL.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public int httpCode;
    public String accessUrl;

    public CosXmlResult(int httpCode, String accessUrl) {
        this.httpCode = httpCode;
        this.accessUrl = accessUrl;
    }
}
