// Stand-in for the Tencent Cloud core library (com.tencent.qcloud.core), not served: credentials valid from a start to an end time (seconds).
package com.tencent.qcloud.core.auth;

public class QCloudLifecycleCredentials {
    public final String secretId;
    public final String secretKey;
    public final long startTime;
    public final long expiredTime;

    public QCloudLifecycleCredentials(String secretId, String secretKey, long startTime, long expiredTime) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.startTime = startTime;
        this.expiredTime = expiredTime;
    }

    public boolean isValid() {
        return System.currentTimeMillis() / 1000 < expiredTime;
    }
}
