/*
 * Plain data holder for one bridge API request and its outcome: public mutable fields with no
 * behaviour or checks.
 */
package app.bridge;

public class ApiRequestInfo {
    public String appId;
    public String appName;
    public String pagePath;
    public String sessionId;
    public String token;
    public String apiName;
    public String params;
    public String callbackId;
    public int timeoutMs;
    public long timestamp;
    public String url;
    public String message;
    public int errorCode;

}
