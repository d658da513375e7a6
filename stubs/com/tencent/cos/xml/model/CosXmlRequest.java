// Stand-in for the Tencent Cloud COS Android SDK (com.tencent.cos.xml), not served: one request on an object.
package com.tencent.cos.xml.model;

public class CosXmlRequest {
    public final String bucket;
    public final String cosPath;

    public CosXmlRequest(String bucket, String cosPath) {
        this.bucket = bucket;
        this.cosPath = cosPath;
    }
}
