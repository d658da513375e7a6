// Stand-in for the TopOn (com.anythink) mediation SDK, renamed package: an error of a load or a show:
// the SDK's code and text and those of the network that failed. The renamed build reads them under
// several names.
package adsdk.platform.common.api;

public class AdResult {
    private final String code;
    private final String message;
    private final String platformCode;
    private final String platformMsg;

    public AdResult(String code, String message) {
        this(code, message, "", "");
    }

    public AdResult(String code, String message, String platformCode, String platformMsg) {
        this.code = code;
        this.message = message;
        this.platformCode = platformCode;
        this.platformMsg = platformMsg;
    }

    public String getCode() {
        return code;
    }

    public String getErrorCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorMsg() {
        return message;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public String getPlatformMsg() {
        return platformMsg;
    }

    /** The whole error in one line. */
    public String getExt() {
        return "code:[" + code + "] desc:[" + message + "] platformCode:[" + platformCode + "] platformMSG:[" + platformMsg + "]";
    }
}
