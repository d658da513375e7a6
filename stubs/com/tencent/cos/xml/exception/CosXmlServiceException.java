// Stand-in for the Tencent Cloud COS Android SDK (com.tencent.cos.xml), not served: a failure the service answered with.
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(String message) {
        super(message);
    }
}
